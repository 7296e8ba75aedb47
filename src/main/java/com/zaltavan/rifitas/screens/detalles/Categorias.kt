/*
 * Holds a fixed, ordered list of five raffle categories with ids "1" to "5", each pairing a
 * display name with a color.
 */
package com.zaltavan.rifitas.screens.detalles

import androidx.compose.ui.graphics.Color
import com.zaltavan.rifitas.R

object Categorias {
    /**
     * The hard-coded ids replace the random UUID default, so each entry keeps the same id on every
     * run; all five share one icon drawable and differ only by name and color.
     */
    val categoriasItemRifa = listOf(
        CategoriaRifa(
            id = "1",
            nombre = "Todos",
            icono = R.drawable.icon_estado,
            color = Color(0XFF860657)
        ),
        CategoriaRifa(
            id = "2",
            nombre = "Disponible",
            icono = R.drawable.icon_estado,
            color = Color(0XFF8CD3E1)
        ),
        CategoriaRifa(
            id = "3",
            nombre = "Pagado",
            icono = R.drawable.icon_estado,
            color = Color(0XFF2ED374)
        ),
        CategoriaRifa(
            id = "4",
            nombre = "Reservado",
            icono = R.drawable.icon_estado,
            color = Color(0XFFECA034)
        ),
        CategoriaRifa(
            id = "5",
            nombre = "Pago parcial",
            icono = R.drawable.icon_estado,
            color = Color(0XFFEEF176)
        ),
    )
}
