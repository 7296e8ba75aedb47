/*
 * Tests the raffle detail screen of MainActivity under Robolectric: the header and filters,
 * selling, editing and deleting a number, and search. abrirDetalle stores a ten-number raffle,
 * optionally sells numbers through the repository, and opens its detail. The assertions then check
 * both what the screen shows and what the repository holds afterwards.
 */
package com.zaltavan.rifitas

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zaltavan.rifitas.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class NumerosTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun preparar() = prepararPreferencias(terminosAceptados = true)

    /**
     * Set by abrirDetalle, so that the repository checks made after the scenario closes look up
     * numbers in the right raffle.
     */
    private var rifaId = 0

    /**
     * vender runs on the repository with the new raffle's id, so a test can sell numbers before
     * the screen first loads.
     */
    private fun abrirDetalle(vender: suspend com.zaltavan.rifitas.database.RifaRepository.(Int) -> Unit = {}): ActivityScenario<MainActivity> {
        rifaId = conRepositorio { guardarRifa("Rifa del club").also { vender(it) } }
        val escenario = ActivityScenario.launch(MainActivity::class.java)
        compose.esperarTexto("Ver rifa")
        compose.onNodeWithText("Ver rifa").performClick()
        compose.esperarTexto("Números vendidos")
        return escenario
    }

    /**
     * Matches an editable field whose label or current text is etiqueta.
     */
    private fun campo(etiqueta: String) = compose.onNode(hasSetTextAction() and hasText(etiqueta))

    @Test
    fun elDetalleMuestraLaCabeceraLosFiltrosYTodosLosNumeros() {
        abrirDetalle().use {
            compose.onNodeWithText("Rifa del club").assertExists()
            compose.onNodeWithText("8/12/2026").assertExists()
            compose.onNodeWithText("12:00 PM").assertExists()
            compose.onNodeWithText("50").assertExists()
            compose.onNodeWithText("Detalles").performClick()
            compose.esperarTexto("Organizado por")
            compose.onNodeWithText("Club Deportivo").assertExists()
            listOf("Todos", "Disponible", "Pagado", "Reservado", "Pago parcial").forEach {
                compose.onNodeWithText(it).assertExists()
            }
            // The first figure counts paid numbers and not reserved ones. Selling one as PAGADO
            // turns it into 1 / 10, and changing a paid number to RESERVADO brings it back to 0 /
            // 10.
            compose.onNodeWithText("0 / 10").assertExists()
            (0..9).forEach { compose.onNodeWithText("$it").assertExists() }
            // Numbers run from 0 to cantidad - 1, so a ten-number raffle has no 10.
            compose.onNodeWithText("10").assertDoesNotExist()
        }
    }

    @Test
    fun venderUnNumeroGuardaAlCompradorYElNumero() {
        abrirDetalle().use {
            compose.tocarNumero(4)
            compose.esperarTexto("Número seleccionado")
            campo("Nombre").performTextInput("Ana")
            compose.onNodeWithText("Guardar").performClick()
            // Saving with only a name is refused with a toast.
            assertEquals("Completa todos los campos antes de actualizar", ShadowToast.getTextOfLatestToast())

            campo("Teléfono").performTextInput("555-0101")
            // Resetting makes the next assertion see a new toast instead of the earlier one.
            ShadowToast.reset()
            compose.onNodeWithText("Guardar").performClick()
            assertEquals("Completa todos los campos antes de actualizar", ShadowToast.getTextOfLatestToast())
            // The first state toggle saves as PAGADO, as the repository check below confirms.
            compose.onAllNodes(isToggleable())[0].performClick()
            compose.onNodeWithText("Guardar").performClick()

            compose.esperarTexto("Ana")
            compose.esperarTexto("1 / 10")
        }
        conRepositorio {
            val numero = getNumeroByNumeroAndRifa(4, rifaId)!!
            assertEquals("PAGADO", numero.estado)
            assertEquals("Ana", getCompradorById(numero.compradorId!!)!!.nombreComprador)
        }
    }

    @Test
    fun abonarSinMontoNoGuarda() {
        abrirDetalle().use {
            compose.tocarNumero(4)
            compose.esperarTexto("Número seleccionado")
            campo("Nombre").performTextInput("Ana")
            campo("Teléfono").performTextInput("555-0101")
            // The third toggle is the partial payment. Without an amount, it is refused and stores
            // nothing.
            compose.onAllNodes(isToggleable())[2].performClick()
            compose.onNodeWithText("Guardar").performClick()
            assertEquals("Completa todos los campos antes de actualizar", ShadowToast.getTextOfLatestToast())
        }
        assertNull(conRepositorio { getNumeroByNumeroAndRifa(4, rifaId) })
    }

    @Test
    fun unNumeroVendidoMuestraSuCompradorYEliminarLoLibera() {
        abrirDetalle { venderNumero(it, 2, "Beto", "PAGOPARCIAL", abono = "20") }.use {
            compose.esperarTexto("Beto")
            compose.tocarNumero(2)
            compose.esperarTexto("Comprador")
            compose.esperarTexto("555-0100")
            // Beto appears twice: once in the list and once in the selected number's buyer panel.
            compose.onAllNodesWithText("Beto").assertCountEquals(2)
            compose.onNodeWithText("PAGOPARCIAL").assertExists()
            compose.onNodeWithText("Abono").assertExists()
            compose.onNodeWithText("20").assertExists()

            compose.onNodeWithText("Eliminar").performClick()
            compose.esperarQueNoEste("Beto")
        }
        // Eliminar frees the number, so the repository no longer has it.
        assertNull(conRepositorio { getNumeroByNumeroAndRifa(2, rifaId) })
    }

    @Test
    fun editarUnNumeroGuardaElCompradorYElEstado() {
        abrirDetalle { venderNumero(it, 5, "Carla", "PAGADO") }.use {
            compose.esperarTexto("Carla")
            compose.tocarNumero(5)
            compose.esperarTexto("555-0100")
            compose.onNodeWithText("Editar").performClick()
            compose.esperarTexto("Editar número")
            // Waits for the form to be prefilled with the stored name, so the replacements below
            // act on loaded data.
            compose.waitUntil(10_000) { compose.hay(hasSetTextAction() and hasText("Carla")) }

            campo("Nombre del comprador").performTextReplacement("")
            compose.onNodeWithText("Actualizar").performClick()
            assertEquals("Completa todos los campos antes de actualizar", ShadowToast.getTextOfLatestToast())

            campo("Nombre del comprador").performTextReplacement("Carla Ruiz")
            // The second toggle maps to RESERVADO.
            compose.onAllNodes(isToggleable())[1].performClick()
            // pulsarGuardar is given the button label and a repository check. Here the check is
            // true only once number 5 is RESERVADO and its buyer is Carla Ruiz.
            compose.pulsarGuardar("Actualizar") { getNumeroByNumeroAndRifa(5, rifaId)!!.let { it.estado == "RESERVADO" && getCompradorById(it.compradorId!!)!!.nombreComprador == "Carla Ruiz" } }
            assertEquals("Datos actualizados correctamente", ShadowToast.getTextOfLatestToast())
            compose.esperarTexto("Números vendidos")
            compose.esperarTexto("Carla Ruiz")
            compose.esperarTexto("0 / 10")
        }
        conRepositorio {
            val numero = getNumeroByNumeroAndRifa(5, rifaId)!!
            assertEquals("RESERVADO", numero.estado)
            assertEquals("Carla Ruiz", getCompradorById(numero.compradorId!!)!!.nombreComprador)
        }
    }

    @Test
    fun buscarYFiltrarDejanSoloLosNumerosQueCoinciden() {
        abrirDetalle {
            venderNumero(it, 1, "Ana", "PAGADO")
            venderNumero(it, 2, "Beto", "PAGOPARCIAL", abono = "10")
        }.use {
            compose.esperarTexto("Beto")
            // "an" matches Ana only when case is ignored, so the search is case-insensitive.
            // Unsold numbers such as 7 are hidden while the search is active.
            campo("Buscar por nombre").performTextInput("an")
            compose.esperarQueNoEste("Beto")
            compose.onNodeWithText("Ana").assertExists()
            compose.onNodeWithText("7").assertDoesNotExist()

            // Once typed into, the field is found by its content "an".
            campo("an").performTextReplacement("")
            // The Pago parcial filter keeps only Beto's partial payment.
            compose.onNodeWithText("Pago parcial").performClick()
            compose.esperarTexto("Beto")
            compose.esperarQueNoEste("Ana")
            compose.onNodeWithText("7").assertDoesNotExist()

            compose.onNodeWithText("Todos").performClick()
            compose.esperarTexto("Ana")
            compose.onNodeWithText("7").assertExists()

            // A name that matches nobody shows the empty-result message.
            campo("Buscar por nombre").performTextInput("zzz")
            compose.esperarTexto("No hay coincidencias")
        }
    }
}
