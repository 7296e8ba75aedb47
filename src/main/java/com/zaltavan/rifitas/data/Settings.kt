/*
 * Describes one settings entry: title, numeric icon, its option rows and an optional click
 * handler.
 */
package com.zaltavan.rifitas.data

data class Settings(
    val title: String,
    val icon: Int,
    val options: List<SettingItemOption>,
    val isClickableOnly: Boolean = false,
    val onClick: (() -> Unit)? = null
)
