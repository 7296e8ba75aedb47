package com.zaltavan.rifitas.share

import android.app.Activity
import android.content.Intent
import com.zaltavan.rifitas.ads.ShareViewModel
import com.zaltavan.rifitas.data.DatoComprador
import com.zaltavan.rifitas.data.EstadoPago
import com.zaltavan.rifitas.data.NumeroRifa
import com.zaltavan.rifitas.data.RifaData

/**
 * Shares one number as a text card: the raffle, the number, its buyer (or "No disponible"), its
 * state and, for a partial payment, the amount paid.
 */
fun compartirTarjeta(
    activity: Activity,
    numeroRifa: NumeroRifa,
    comprador: DatoComprador?,
    rifa: RifaData,
    shareViewModel: ShareViewModel
) {
    val texto = buildString {
        appendLine("🎟️ ${rifa.sorteoTitulo}")
        appendLine("Número: ${numeroRifa.numero}")
        appendLine("Comprador: ${comprador?.nombreComprador ?: "No disponible"}")
        appendLine("Teléfono: ${comprador?.numeroTelefono ?: "No disponible"}")
        appendLine("Estado: ${numeroRifa.estado}")
        if (numeroRifa.estado == EstadoPago.PAGOPARCIAL.name) appendLine("Abono: ${numeroRifa.pagoParcial}")
        appendLine("Fecha: ${rifa.sorteoFecha}")
        appendLine("Hora: ${rifa.sorteoHora}")
        append("Costo: ${rifa.sorteoPrecio}")
    }
    compartirTexto(activity, texto, shareViewModel)
}

/**
 * Shares the raffle with one line per given number and its state.
 */
fun compartirRifaCompleta(
    activity: Activity,
    rifa: RifaData,
    numeros: List<NumeroRifa>,
    shareViewModel: ShareViewModel
) {
    val texto = buildString {
        appendLine("🎟️ ${rifa.sorteoTitulo}")
        appendLine("Fecha: ${rifa.sorteoFecha}")
        appendLine("Hora: ${rifa.sorteoHora}")
        appendLine("Costo: ${rifa.sorteoPrecio}")
        numeros.forEach { appendLine("${it.numero}: ${it.estado}") }
    }
    compartirTexto(activity, texto.trimEnd(), shareViewModel)
}

// The app-open ad is prepared first, so it can show when the user comes back from sharing.
private fun compartirTexto(activity: Activity, texto: String, shareViewModel: ShareViewModel) {
    shareViewModel.onPrepareToShare()
    val envio = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, texto)
    }
    activity.startActivity(Intent.createChooser(envio, "Compartir con..."))
}
