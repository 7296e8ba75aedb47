/*
 * Builds a settings screen: a title header, then a lazy list of setting cards, each made from a
 * Settings value with a title, icon, options and optional click action. ContentSettingsScreen
 * keeps one piece of state, the title of the open card, and gives each ExpandableItem an
 * isExpanded flag plus a callback that toggles that title. On a tap, ExpandableItem either runs
 * the card's own onClick for click-only cards or asks the parent to toggle expansion. When a card
 * is open, it draws each option as a switch row, a button or plain text. Every action leaves the
 * app through an Android intent for email, the browser or sharing.
 */
package com.zaltavan.rifitas.screens

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zaltavan.rifitas.R
import com.zaltavan.rifitas.data.SettingItemOption
import com.zaltavan.rifitas.data.Settings

@Composable
fun SettingsScreen() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ContentSettingsScreen()
    }
}

@Composable
fun ContentSettingsScreen() {
    // Holds the title of the open card, or null when none is open. Because it is keyed by title,
    // at most one card is open at a time, and two cards with the same title would open and close
    // together.
    var expandedItem by remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start)
    {

        Column(
            modifier = Modifier.fillMaxWidth()
        ) {}

        Text("Ajustes", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleLarge)
        Text("Gestiona y configura tu app", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleSmall)
    }

    // This is emitted straight into SettingsScreen's Column, so the spacer and the list below
    // stack under the header instead of inside it.
    Spacer(Modifier.height(12.dp))

    val supportOptions = listOf(
        SettingItemOption.ButtonOption("soporte@rifitas.example") {
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:soporte@rifitas.example")  // Solo apps de correo responderán a esto
                putExtra(Intent.EXTRA_SUBJECT, "Soporte: Rifitas")
                putExtra(Intent.EXTRA_TEXT, "Hola, tu app Rifitas...")
            }

            // Verifica si hay una app que pueda manejar esta acción
            if (emailIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(emailIntent)
            } else {
                // Reached when no installed app accepts the mailto intent; calling startActivity
                // anyway would throw ActivityNotFoundException, so a toast is shown instead.
                Toast.makeText(context, "No se encontró una app de correo instalada.", Toast.LENGTH_SHORT).show()
            }
        }
    )
    // These lists are never drawn, because both cards that use them are click-only and
    // ExpandableItem renders options only for cards that are not click-only.
    val termsOptions = listOf(SettingItemOption.ButtonOption(""){})
    val shareOptions = listOf(SettingItemOption.ButtonOption(""){})


    val settingsList = listOf(
        Settings(
            "Soporte o Feedback",
            R.drawable.icon_cara,
            supportOptions
        ),
        Settings(
            title = "Términos y condiciones",
            icon = R.drawable.icon_info,
            options = termsOptions,
            isClickableOnly = true,
            onClick = {
                val urls = "https://docs.example/terminos-y-condiciones"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urls))
                context.startActivity(intent)
            }
        ),
        Settings(
            title = "Compartir la app con amigos",
            icon = R.drawable.icon_compartir,
            options = shareOptions,
            isClickableOnly = true,
            onClick = {
                val sendIntent: Intent = Intent().apply {
                    // A text/plain ACTION_SEND wrapped in createChooser below, so the system shows
                    // the app picker on every share instead of reusing a remembered default.
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, "RIFITAS\nDescarga nuestra app en:\nPlay Store\nhttps://play.example/store/apps/details?id=com.example.app\nAppGallery\nhttps://appgallery.example/app/C000000000\nUptodown\nhttps://downloads.example/android/download\n")
                    type = "text/plain"
                }
                val shareIntent = Intent.createChooser(sendIntent, "Compartir app con...")
                context.startActivity(shareIntent)
            }
        )
    )

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Drops entries whose title is empty. All three entries above have titles, so count is 3
        // here.
        val filteredSettings = settingsList.filter { it.title.length > 0 }
        items(
            count = filteredSettings.size,
        ) { index ->
            val settings = filteredSettings[index]
            ExpandableItem(
                settings,
                isExpanded = expandedItem == settings.title
            ) {
                // Tapping a closed card sets its title, and tapping it again sets null. Tapping
                // another card while one is open moves straight to the new title, closing the
                // first.
                expandedItem = if (expandedItem == settings.title) null else settings.title
            }
        }
    }
}

@Composable
fun ExpandableItem(
    item: Settings,
    isExpanded: Boolean,
    onItemClicked: () -> Unit
) {

    // Modifier order matters here. clickable comes first, so the 6dp vertical padding is tappable
    // too, and padding comes before background, so that padding shows as a gap outside the rounded
    // card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Click-only cards never change expansion. Since onClick is nullable and called
                // with ?.invoke, a click-only card with no onClick does nothing when tapped.
                if(item.isClickableOnly){
                    item.onClick?.invoke()
                }else{
                    onItemClicked()
                }
            }
            .padding(vertical = 6.dp)
            .background(
                color = MaterialTheme.colorScheme.onPrimary,
                shape = MaterialTheme.shapes.medium
            )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // size(50.dp) is applied before padding(end = 12.dp), so the icon is drawn in a 38dp
            // by 50dp area and the 12dp acts as the gap before the title.
            Icon(
                painter = painterResource(item.icon),
                contentDescription = item.title,
                modifier = Modifier.size(50.dp).padding(end = 12.dp),
                tint = MaterialTheme.colorScheme.primary
            )

            // weight(1f) gives the title all the row width left after the icon.
            Text(
                text = item.title,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleSmall
            )


        }

        // isExpanded is ignored for click-only cards, so they never show options, even if their
        // title matches expandedItem.
        if (!item.isClickableOnly && isExpanded) {
            Column(
                modifier = Modifier.padding(8.dp)
            ) {
                item.options.forEach { option ->
                    when (option) {
                        is SettingItemOption.ToggleOption -> {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = option.text,
                                    modifier = Modifier.weight(1f)
                                )
                                // The switch shows option.isChecked and passes taps to
                                // option.onCheckedChange. Nothing here stores the new value, so
                                // the switch moves only when the option is rebuilt with an updated
                                // isChecked.
                                Switch(
                                    checked = option.isChecked,
                                    onCheckedChange = option.onCheckedChange
                                )
                            }
                        }

                        is SettingItemOption.ButtonOption -> {
                            Button(
                                onClick = option.onClick,
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Text(text = option.text)
                            }
                        }

                        is SettingItemOption.TextOption -> {
                            Text(
                                text = option.text,
                                modifier = Modifier.padding(vertical = 8.dp)
                            )
                        }
                    }

                    // Added after every option, including the last, so an open card always ends
                    // with 8dp of space below its final option.
                    Spacer(Modifier.height(8.dp))
                }
            }
        }
    }
}
