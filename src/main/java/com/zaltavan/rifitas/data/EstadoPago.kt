/*
 * Declares four payment states as plain constants with no extra data.
 */
package com.zaltavan.rifitas.data

enum class EstadoPago {
    DISPONIBLE,
    PAGADO,
    RESERVADO,
    PAGOPARCIAL
}
