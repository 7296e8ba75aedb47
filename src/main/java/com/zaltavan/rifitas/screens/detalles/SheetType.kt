/*
 * Lists the sheet kinds INFO and VENTA, plus NONE as a third value.
 */
package com.zaltavan.rifitas.screens.detalles

enum class SheetType {
    INFO, VENTA, NONE
}
