package com.zaltavan.rifitas

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.zaltavan.rifitas.activities.ui.RifitasModule
import com.zaltavan.rifitas.data.RifaData
import com.zaltavan.rifitas.data.dataStore
import com.zaltavan.rifitas.data.saveAcceptedTerms
import com.zaltavan.rifitas.database.RifaRepository
import com.zaltavan.rifitas.database.entities.CompradorEntity
import com.zaltavan.rifitas.database.entities.NumeroRifaEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

// Test helpers shared by the suites.

val contexto: Context get() = ApplicationProvider.getApplicationContext()

/** The DataStore outlives Robolectric's per-test Application: start each test from a known state. */
fun prepararPreferencias(terminosAceptados: Boolean) = runBlocking {
    contexto.dataStore.edit { it.clear() }
    if (terminosAceptados) saveAcceptedTerms(contexto)
}

/**
 * Runs against the app's own database file through a second Room instance: before the activity
 * starts (to seed it) or after the app has written (to read what it stored).
 */
fun <T> conRepositorio(bloque: suspend RifaRepository.() -> T): T = runBlocking {
    val db = RifitasModule.provideRifaDatabase(contexto)
    try {
        RifaRepository(db.getRifaDao(), db.getCompradorDao(), db.getNumeroRifaDao()).bloque()
    } finally {
        db.close()
    }
}

fun rifaDePrueba(titulo: String, cantidad: Int = 10) =
    RifaData(0, titulo, "Club Deportivo", "Una bicicleta", cantidad, 50, "8/12/2026", "12:00 PM", "Creado", "")

/** Stores a raffle and returns its id. */
suspend fun RifaRepository.guardarRifa(titulo: String, cantidad: Int = 10): Int {
    insertRifa(rifaDePrueba(titulo, cantidad))
    return getAllRifas().first().last().sorteoId
}

/** Sells a number to a new buyer, as the sale sheet does. */
suspend fun RifaRepository.venderNumero(rifaId: Int, numero: Int, nombre: String, estado: String, abono: String = "") {
    val compradorId = insertComprador(CompradorEntity(0, nombre, "555-0100")).toInt()
    insertNumeroComprado(NumeroRifaEntity(0, numero, estado, abono, rifaId, compradorId))
}

/** Waits for work on Room's and the coroutines' own threads to reach the screen. */
fun ComposeTestRule.esperarTexto(texto: String, substring: Boolean = false) =
    waitUntil(10_000) { hay(hasText(texto, substring = substring)) }

fun ComposeTestRule.esperarQueNoEste(texto: String) = waitUntil(10_000) { !hay(hasText(texto)) }

fun ComposeTestRule.hay(matcher: SemanticsMatcher) =
    onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

/**
 * Presses a save button whose screen writes in its own view-model scope and leaves at once. On a
 * device the exit transition gives the write time to land before that scope is cleared; the
 * paused clock holds the transition here until the write is stored.
 */
fun ComposeTestRule.pulsarGuardar(boton: String, guardado: suspend RifaRepository.() -> Boolean) {
    mainClock.autoAdvance = false
    onNodeWithText(boton).performClick()
    val limite = System.currentTimeMillis() + 10_000
    while (!conRepositorio { guardado() }) {
        check(System.currentTimeMillis() < limite) { "$boton: nothing was stored" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    mainClock.autoAdvance = true
}

/** Taps the grid cell of a raffle number. */
fun ComposeTestRule.tocarNumero(numero: Int) =
    onNode(hasText(numero.toString()) and hasClickAction()).performClick()

/** The next activity the app started, unwrapped from its chooser. */
fun siguienteIntentCompartido(): Intent? {
    val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity ?: return null
    return if (intent.action == Intent.ACTION_CHOOSER) intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) else intent
}
