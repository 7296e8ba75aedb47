/*
 * Checks the first start of MainActivity. With the terms accepted, the empty home screen appears
 * without the dialog. Without them, the dialog shows until it is accepted.
 */
package com.zaltavan.rifitas

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zaltavan.rifitas.activities.MainActivity
import com.zaltavan.rifitas.data.hasAcceptedTerms
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class InicioTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun laAppArrancaEnInicioConElEstadoVacio() {
        prepararPreferencias(terminosAceptados = true)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Rifitas").assertExists()
            compose.esperarTexto("¡No tienes rifas aún!")
            compose.onNodeWithText("Crear").assertExists()
            // The terms dialog title must be absent when acceptance is already stored.
            compose.onNodeWithText("Términos y condiciones").assertDoesNotExist()
        }
    }

    @Test
    fun losTerminosSeAceptanUnaSolaVez() {
        prepararPreferencias(terminosAceptados = false)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.esperarTexto("Términos y condiciones")
            // Only the Aceptar button can close the dialog.
            compose.onNodeWithText("Aceptar").performClick()
            compose.esperarQueNoEste("Términos y condiciones")
        }
        // Acceptance must persist, since hasAcceptedTerms reads true after the activity is closed.
        assertTrue(runBlocking { hasAcceptedTerms(contexto) })
        // A second launch then opens straight on the empty home screen.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.esperarTexto("¡No tienes rifas aún!")
            compose.onNodeWithText("Términos y condiciones").assertDoesNotExist()
        }
    }
}
