/*
 * Starts the app's Compose UI and defines its navigation shell. MainActivity only sets its content
 * to PadreRifitasView, which hands off to ComposableSingletonsMainActivity.themedApp(). RifitasApp
 * owns one NavController. The Scaffold's bottom bar reads the current back-stack entry to mark the
 * selected tab, and the NavHost inside the Scaffold padding maps route strings from AllScreens to
 * screens: three tab routes plus detail and edit routes that carry integer ids in the path.
 * Screens that take navController receive this same controller, so their navigation also moves the
 * bar's selection.
 */
package com.zaltavan.rifitas.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.zaltavan.rifitas.screens.AllScreens
import com.zaltavan.rifitas.screens.CreateScreen
import com.zaltavan.rifitas.screens.EditarScreen
import com.zaltavan.rifitas.screens.HomeScreen
import com.zaltavan.rifitas.screens.detalles.DetailScreen
import com.zaltavan.rifitas.screens.detalles.EditarNumeroScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PadreRifitasView()
        }
    }
}

@Composable
fun PadreRifitasView() {
    ComposableSingletonsMainActivity.themedApp()
}

/**
 * The screens under one NavHost, Home first, with a bottom bar for Inicio, Crear and Ajustes.
 */
@Composable
fun RifitasApp() {
    val navController = rememberNavController()
    // Observed as state, so each navigation recomposes the bar and moves the selection; while it
    // is null, no tab is selected.
    val actual by navController.currentBackStackEntryAsState()
    Scaffold(
        bottomBar = {
            NavigationBar {
                // Each triple holds a route, a label and an icon. Selection compares the current
                // route string exactly, so on a route such as "<DetailScreen.screen>/{sorteoId}"
                // no tab is highlighted.
                listOf(
                    Triple(AllScreens.HomeScreen, "Inicio", Icons.Default.Home),
                    Triple(AllScreens.CreateScreen, "Crear", Icons.Default.Add),
                    Triple(AllScreens.SettingsScreen, "Ajustes", Icons.Default.Settings)
                ).forEach { (destino, etiqueta, icono) ->
                    NavigationBarItem(
                        selected = actual?.destination?.route == destino.screen,
                        onClick = {
                            navController.navigate(destino.screen) {
                                // A tab tap pops back to the start destination and saves the
                                // popped screens' state. launchSingleTop stops a second copy when
                                // the tab is already on top, and restoreState brings back the
                                // saved state when that tab is chosen again.
                                popUpTo(navController.graph.startDestinationId) { saveState = true }
                                launchSingleTop = true
                                restoreState = true
                            }
                        },
                        icon = { Icon(icono, contentDescription = null) },
                        label = { Text(etiqueta) }
                    )
                }
            }
        }
    ) { padding ->
        NavHost(navController, AllScreens.HomeScreen.screen, Modifier.padding(padding)) {
            composable(AllScreens.HomeScreen.screen) { HomeScreen(navController) }
            composable(AllScreens.CreateScreen.screen) { CreateScreen(navController) }
            composable(AllScreens.SettingsScreen.screen, content = ComposableSingletonsMainActivity.settingsDestination)
            // sorteoId is declared IntType, so a path like "<DetailScreen.screen>/12" passes 12
            // and getInt reads it back. The !! relies on the arguments bundle being present for
            // this declared argument.
            composable(
                "${AllScreens.DetailScreen.screen}/{sorteoId}",
                listOf(navArgument("sorteoId") { type = NavType.IntType })
            ) { entry ->
                DetailScreen(navController, entry.arguments!!.getInt("sorteoId"))
            }
            composable(
                "${AllScreens.EditarScreen.screen}/{sorteoId}",
                listOf(navArgument("sorteoId") { type = NavType.IntType })
            ) { entry ->
                EditarScreen(entry.arguments!!.getInt("sorteoId"), navController = navController)
            }
            // Shares its prefix with the route above but has two segments after it, so
            // "<EditarScreen.screen>/7/3" lands here with numero 7 and sorteoId 3, while a single
            // id goes to EditarScreen.
            composable(
                "${AllScreens.EditarScreen.screen}/{numero}/{sorteoId}",
                listOf(navArgument("numero") { type = NavType.IntType }, navArgument("sorteoId") { type = NavType.IntType })
            ) { entry ->
                EditarNumeroScreen(entry.arguments!!.getInt("numero"), entry.arguments!!.getInt("sorteoId"), navController = navController)
            }
        }
    }
}
