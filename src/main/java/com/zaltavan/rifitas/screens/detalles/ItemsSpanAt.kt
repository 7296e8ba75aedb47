/*
 * Turns a per-item span lambda into a (scope, index) function that runs the lambda with that scope
 * as receiver on items[index].
 */
package com.zaltavan.rifitas.screens.detalles

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemsSpanAt<T: Any>(private val span: LazyGridItemSpanScope.(T) -> GridItemSpan, private val items: List<T>) : (LazyGridItemSpanScope, Int) -> GridItemSpan
{
    override fun invoke(p1: LazyGridItemSpanScope, index: Int): GridItemSpan = span.invoke(p1, items[index])
}
