/*
 * Draws the raffle number at index in a lazy grid cell, with its buyer name taken from
 * nombresCompradores. A click stores the entry as selected, opens the sale or info sheet, then
 * asks the view model to load that number for sorteoId.
 */
package com.zaltavan.rifitas.screens.detalles

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.zaltavan.rifitas.data.NumeroRifa
import com.zaltavan.rifitas.data.RifaViewModel

@Composable
fun LazyGridItemScope.NumeroGridItem(
    index: Int,
    items: List<NumeroRifa>,
    viewModel: RifaViewModel,
    sorteoId: Int,
    nombresCompradores: State<Map<Int, String>>,
    numeroLocalSeleccionado: MutableState<NumeroRifa?>,
    currentSheet: MutableState<SheetType?>
) {
    val numeroRifa = items[index]
    // A number with no buyer in the map gets an empty name.
    val nombre = nombresCompradores.value[numeroRifa.numero] ?: ""

    NumeroItem(
        numero = numeroRifa.numero,
        estado = numeroRifa.estado,
        nombre = nombre,
        onClick = remember(numeroRifa, viewModel, sorteoId) {
            { _: Int ->
                numeroLocalSeleccionado.value = numeroRifa

                // Available numbers open the sale sheet; any other state shows its info
                currentSheet.value = if (numeroRifa.estado == "DISPONIBLE") {
                    SheetType.VENTA
                } else {
                    SheetType.INFO
                }
                viewModel.cargarNumeroPorNumeroyRifa(numeroRifa.numero, sorteoId)
            }
        }
    )
}
