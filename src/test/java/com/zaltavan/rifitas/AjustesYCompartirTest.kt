/*
 * Drives MainActivity under Robolectric with the terms already accepted. It checks the intents and
 * toasts the app produces from the settings screen and from sharing on the raffle detail screen.
 * Each launched intent is read back with siguienteIntentCompartido, and the assertions expect it
 * to give null when nothing was launched.
 */
package com.zaltavan.rifitas

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zaltavan.rifitas.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class AjustesYCompartirTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun preparar() = prepararPreferencias(terminosAceptados = true)

    @Test
    fun ajustesAbreElCorreoLosTerminosYCompartirLaApp() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Ajustes").performClick()
            compose.esperarTexto("Gestiona y configura tu app")
            compose.onNodeWithText("Soporte o Feedback").performClick()
            compose.onNodeWithText("soporte@rifitas.example").performClick()
            // With no mail app installed, tapping the support address yields a toast and launches
            // nothing.
            assertEquals("No se encontró una app de correo instalada.", ShadowToast.getTextOfLatestToast())
            assertNull(siguienteIntentCompartido())

            val correo = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:soporte@rifitas.example"))
            // Registering an activity for the mailto intent lets the same tap resolve now, so the
            // second click must send ACTION_SENDTO.
            shadowOf(contexto.packageManager).addResolveInfoForIntent(correo, ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "com.example.mail"; name = "Redactar" }
            })
            compose.onNodeWithText("soporte@rifitas.example").performClick()
            val enviado = siguienteIntentCompartido()!!
            assertEquals(Intent.ACTION_SENDTO, enviado.action)
            assertEquals("mailto:soporte@rifitas.example", enviado.dataString)

            compose.onNodeWithText("Términos y condiciones").performClick()
            val terminos = siguienteIntentCompartido()!!
            assertEquals(Intent.ACTION_VIEW, terminos.action)
            assertEquals("https://docs.example/terminos-y-condiciones", terminos.dataString)

            compose.onNodeWithText("Compartir la app con amigos").performClick()
            val app = siguienteIntentCompartido()!!
            assertEquals(Intent.ACTION_SEND, app.action)
            assertTrue(app.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("RIFITAS"))
        }
    }

    /**
     * Stores a raffle with cantidad numbers, with number 3 sold to Ana as a partial payment of 15,
     * then opens its detail. Waiting for "Ana" makes sure the sold numbers have loaded before the
     * test acts.
     */
    private fun abrirDetalle(cantidad: Int = 10): ActivityScenario<MainActivity> {
        conRepositorio { guardarRifa("Rifa del club", cantidad).also { venderNumero(it, 3, "Ana", "PAGOPARCIAL", abono = "15") } }
        val escenario = ActivityScenario.launch(MainActivity::class.java)
        compose.esperarTexto("Ver rifa")
        compose.onNodeWithText("Ver rifa").performClick()
        compose.esperarTexto("Ana")
        return escenario
    }

    @Test
    fun compartirUnNumeroEnviaSuTarjeta() {
        abrirDetalle().use {
            compose.tocarNumero(3)
            compose.esperarTexto("555-0100")
            compose.onNodeWithText("Compartir").performClick()
            val texto = siguienteIntentCompartido()!!.getStringExtra(Intent.EXTRA_TEXT)!!
            // Date, time and price come from the raffle that guardarRifa stores, and the phone
            // comes from venderNumero. "Abono: 15" appears only because the state is PAGOPARCIAL.
            listOf("Rifa del club", "Número: 3", "Comprador: Ana", "Teléfono: 555-0100", "Estado: PAGOPARCIAL",
                "Abono: 15", "Fecha: 8/12/2026", "Hora: 12:00 PM", "Costo: 50").forEach {
                assertTrue("$it in $texto", texto.contains(it))
            }
        }
    }

    @Test
    fun compartirLaRifaEnviaCadaNumeroConSuEstadoHastaCien() {
        abrirDetalle().use {
            compose.onNodeWithContentDescription("Compartir rifa").performClick()
            val lineas = siguienteIntentCompartido()!!.getStringExtra(Intent.EXTRA_TEXT)!!.lines()
            assertTrue(lineas[0].contains("Rifa del club"))
            // The text has four header lines (title, date, time and price), then one line per
            // number. With 10 numbers that makes 14 lines, with number 0 at index 4, number 3 at
            // index 7 and number 9 last.
            assertEquals(listOf("0: DISPONIBLE", "3: PAGOPARCIAL", "9: DISPONIBLE"), listOf(lineas[4], lineas[7], lineas.last()))
            assertEquals(14, lineas.size)
        }
    }

    @Test
    fun masDeCienNumerosNoSeComparten() {
        // With 101 numbers the raffle share is refused with a toast and no intent is launched,
        // which is the limit the previous test's name refers to.
        abrirDetalle(cantidad = 101).use {
            compose.onNodeWithContentDescription("Compartir rifa").performClick()
            assertEquals("No disponible para más de 100 números", ShadowToast.getTextOfLatestToast())
            assertNull(siguienteIntentCompartido())
        }
    }
}
