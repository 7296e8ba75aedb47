package com.zaltavan.rifitas

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zaltavan.rifitas.activities.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Starts the app under Robolectric, MyAppRifitas and MainActivity as on a first start, and prints
 * the texts of the first screen. Not part of the test run: README names the command.
 */
@RunWith(AndroidJUnit4::class)
class Arranque {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun arrancar() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.esperarTexto("Términos y condiciones")
            val textos = compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
            println("Rifitas shows:\n" + textos.joinToString("\n") { "  $it" })
        }
    }
}
