/*
 * Turns a per-item contentType lambda into a lookup by list index.
 */
package com.zaltavan.rifitas.screens.detalles

class ItemsContentTypeAt<T: Any>(private val contentType: (T) -> Any?, private val items: List<T>) : (Int) -> Any?
{
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
