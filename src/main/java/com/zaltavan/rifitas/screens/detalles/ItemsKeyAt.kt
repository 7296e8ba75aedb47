/*
 * Turns a per-item key lambda into a lookup by list index.
 */
package com.zaltavan.rifitas.screens.detalles

class ItemsKeyAt<T: Any>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any
{
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
