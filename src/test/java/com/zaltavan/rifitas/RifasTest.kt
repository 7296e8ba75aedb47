/*
 * Drives MainActivity on Robolectric through the Compose test rule to create, validate, list, edit
 * and delete a raffle. Each test resets preferences with the terms accepted, seeds the app's
 * database with conRepositorio before launch when it needs rows, and reads the stored rows back
 * after the scenario closes. Saves go through pulsarGuardar, which holds the screen until the
 * write is in the database. Messages are checked through the latest toast.
 */
package com.zaltavan.rifitas

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zaltavan.rifitas.activities.MainActivity
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class RifasTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun preparar() = prepararPreferencias(terminosAceptados = true)

    /**
     * hasText also matches a text field's label, so an editable node is found by a text it shows
     * rather than by its content.
     */
    private fun campo(etiqueta: String) = compose.onNode(hasSetTextAction() and hasText(etiqueta))

    @Test
    fun crearUnaRifaLaGuardaYVuelveAInicio() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Crear").performClick()
            campo("Nombre").performTextInput("Rifa del club")
            campo("Detalles").performTextInput("Club Deportivo")
            campo("Descripción").performTextInput("Una bicicleta")
            campo("Boletos").performTextInput("25")
            campo("Precio").performTextInput("40")
            compose.onNodeWithText("Fecha").performScrollTo().performClick()
            // Picks the picker's day-8 button by the substring " 8, " in its text, which is why
            // the stored date must start with "8/".
            compose.onNode(hasText(" 8, ", substring = true) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
            compose.onNodeWithText("Seleccionar").performClick()
            compose.onNodeWithText("Hora").performScrollTo().performClick()
            // The time is accepted as offered, and the test expects it stored as "12:00 PM".
            compose.onNodeWithText("Aceptar").performClick()
            // Returns only once a raffle row exists, so the toast and home screen checks below run
            // after the write.
            compose.pulsarGuardar("Guardar") { getAllRifas().first().isNotEmpty() }

            assertEquals("Rifa guardada correctamente", ShadowToast.getTextOfLatestToast())
            compose.esperarTexto("Rifa del club")
            compose.onNodeWithText("Cantidad: 25").assertExists()
        }
        val guardada = conRepositorio { getAllRifas().first().single() }
        assertEquals("Creado", guardada.sorteoEstado)
        assertTrue(guardada.sorteoFecha.startsWith("8/"))
        assertEquals("12:00 PM", guardada.sorteoHora)
        // No image was picked, so the saved raffle gets a resource URI in the app's own package.
        assertTrue(guardada.sorteoImagen.startsWith("android.resource://com.zaltavan.rifitas/"))
    }

    @Test
    fun elFormularioDeCrearRechazaLoIncompletoLoNoNumericoYLoLargo() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Crear").performClick()
            campo("Nombre").performTextInput("Rifa")
            compose.onNodeWithText("Guardar").performClick()
            assertEquals("Completa todos los campos antes de guardar", ShadowToast.getTextOfLatestToast())

            // A ticket count with a letter is refused whole: the field stays empty, not "1".
            campo("Boletos").performTextInput("1a")
            assertEquals("Solo se permiten números", ShadowToast.getTextOfLatestToast())
            campo("Boletos").assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("")))

            // Replacing the name with 31 characters is refused, and the earlier "Rifa" is kept.
            campo("Nombre").performTextReplacement("x".repeat(31))
            assertEquals("Máximo 30 caracteres permitidos", ShadowToast.getTextOfLatestToast())
            campo("Nombre").assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("Rifa")))
        }
        // None of the refused attempts stored a raffle.
        assertEquals(0, conRepositorio { getAllRifas().first().size })
    }

    @Test
    fun inicioListaCadaRifaYSuBotonAbreElDetalle() {
        conRepositorio {
            guardarRifa("Rifa uno", cantidad = 10)
            guardarRifa("Rifa dos", cantidad = 20)
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.esperarTexto("Rifa dos")
            compose.onNodeWithText("Rifa uno").assertExists()
            compose.onNodeWithText("Cantidad: 10").assertExists()
            compose.onNodeWithText("Cantidad: 20").assertExists()
            assertEquals(2, compose.onAllNodesWithText("Fecha: 8/12/2026").fetchSemanticsNodes().size)

            // The second "Ver rifa" belongs to "Rifa dos", the second raffle stored, whose detail
            // shows 0 of its 20 numbers sold.
            compose.onAllNodesWithText("Ver rifa")[1].performClick()
            compose.esperarTexto("Números vendidos")
            compose.onNodeWithText("Rifa dos").assertExists()
            compose.onNodeWithText("0 / 20").assertExists()
        }
    }

    @Test
    fun editarUnaRifaGuardaLosCambiosYVuelveAlDetalle() {
        conRepositorio { guardarRifa("Rifa vieja") }
        ActivityScenario.launch(MainActivity::class.java).use {
            // The home list fills from the database after launch, so the button must be waited
            // for.
            compose.esperarTexto("Ver rifa")
            compose.onNodeWithText("Ver rifa").performClick()
            compose.esperarTexto("Números vendidos")
            compose.onNodeWithContentDescription("Editar rifa").performClick()
            compose.esperarTexto("Rifa vieja")

            // An empty price makes the edit form refuse to save, with the same toast as the create
            // form.
            campo("Precio").performTextReplacement("")
            compose.onNodeWithText("Guardar").performClick()
            assertEquals("Completa todos los campos antes de guardar", ShadowToast.getTextOfLatestToast())

            campo("Precio").performTextReplacement("75")
            campo("Ingresa el titulo de la rifa").performTextReplacement("Rifa nueva")
            // The edit marks the stored raffle "Actualizado", and that state is what shows the
            // write landed.
            compose.pulsarGuardar("Guardar") { getAllRifas().first().single().sorteoEstado == "Actualizado" }
            assertEquals("Rifa actualizada correctamente", ShadowToast.getTextOfLatestToast())
            compose.esperarTexto("Números vendidos")
            compose.esperarTexto("Rifa nueva")
            // Back on the detail, the new price is shown.
            compose.onNodeWithText("75").assertExists()
        }
        val guardada = conRepositorio { getAllRifas().first().single() }
        assertEquals("Actualizado", guardada.sorteoEstado)
        assertEquals(75, guardada.sorteoPrecio)
    }

    @Test
    fun eliminarUnaRifaBorraSusNumerosYVuelveAInicio() {
        val id = conRepositorio {
            guardarRifa("Rifa a borrar").also { venderNumero(it, 3, "Ana", "PAGADO") }
        }
        ActivityScenario.launch(MainActivity::class.java).use { escenario ->
            compose.esperarTexto("Ver rifa")
            compose.onNodeWithText("Ver rifa").performClick()
            // The buyer's name appearing shows the detail has loaded its sold numbers before the
            // delete.
            compose.esperarTexto("Ana")
            compose.onNodeWithContentDescription("Eliminar rifa").performClick()
            // Confirms the dialog opened by the delete icon.
            compose.onNodeWithText("Eliminar").performClick()

            compose.esperarTexto("¡No tienes rifas aún!")
            compose.onNodeWithText("Rifa a borrar").assertDoesNotExist()
            // Back does not lead to the deleted raffle's detail.
            escenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.onNodeWithText("¡No tienes rifas aún!").assertExists()
        }
        conRepositorio {
            // Both the raffle and its sold number are gone from the database.
            assertNull(getRifaById(id).first())
            assertTrue(getNumerosByRifaId(id).first().isEmpty())
        }
    }
}
