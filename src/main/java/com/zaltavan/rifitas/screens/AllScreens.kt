package com.zaltavan.rifitas.screens

/**
 * Navigation routes; DetailScreen and EditarScreen take their ids as path segments.
 */
enum class AllScreens(val screen: String) {
    HomeScreen("HomeScreen"),
    CreateScreen("CreateScreen"),
    SettingsScreen("SettingsScreen"),
    DetailScreen("DetailScreen"),
    EditarScreen("EditarScreen")
}
