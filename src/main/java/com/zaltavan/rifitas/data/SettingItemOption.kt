/*
 * Models the kinds of row a settings entry can show: a switch reporting changes, a clickable
 * button, or plain text.
 */
package com.zaltavan.rifitas.data

sealed class SettingItemOption {
    data class ToggleOption(
        val text: String,
        var isChecked: Boolean,
        val onCheckedChange: (Boolean) -> Unit
    ) : SettingItemOption()

    data class ButtonOption(
        val text: String,
        val onClick: () -> Unit
    ) : SettingItemOption()

    data class TextOption(
        val text: String
    ) : SettingItemOption()
}
