/*
 * A Compose dialog that shows one raffle number and its buyer, and lets the user edit, save,
 * delete or share that entry. On first composition it copies the buyer's name and phone, the
 * number's payment state and its partial payment into local remembered state. Edits change only
 * that local state until Save, which builds a new DatoComprador and a copy of NumeroRifa, passes
 * them to onSave and then closes the dialog. An "Editar" switch controls the text fields, the
 * payment radio buttons and the Save button. Delete, Cancel and Share work whether or not editing
 * is on.
 */
package com.zaltavan.rifitas.Dialog

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.IosShare
import androidx.compose.material.icons.outlined.Save
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.zaltavan.rifitas.ads.ShareViewModel
import com.zaltavan.rifitas.data.DatoComprador
import com.zaltavan.rifitas.data.EstadoPago
import com.zaltavan.rifitas.data.NumeroRifa
import com.zaltavan.rifitas.data.RifaData
import com.zaltavan.rifitas.share.compartirTarjeta

/**
 * comprador may be null. In that case the name and phone fields start empty, and both Save and
 * Delete use 0 as the buyer id. shareViewModel is only handed on to compartirTarjeta. Its default
 * comes from Hilt.
 */
@Composable
fun NumeroDetalleDialog(
    numeroRifa: NumeroRifa,
    comprador: DatoComprador?,
    rifa: RifaData,
    onDismiss: () -> Unit,
    onSave: (DatoComprador, NumeroRifa) -> Unit,
    onDelete: (Int, Int) -> Unit,  // idComprador, idNumeroRifa
    shareViewModel: ShareViewModel= hiltViewModel()
) {
    // The switch starts off, so the dialog always opens read-only and Save stays disabled until
    // the user turns editing on.
    var textFieldEnable by remember { mutableStateOf(false) }
    // remember has no keys here, so these values are taken only once, when the dialog first
    // composes. If the caller passes a different comprador or numeroRifa while the dialog is still
    // shown, the fields keep their old text.
    var nombreComprador by remember { mutableStateOf(comprador?.nombreComprador ?: "") }
    var numeroTelefono by remember { mutableStateOf(comprador?.numeroTelefono ?: "") }
    // The match against the stored string is exact and case-sensitive. For example, "PAGADO"
    // becomes PAGADO, while "pagado", an empty string or any other value becomes DISPONIBLE.
    // DISPONIBLE has no radio button below, so in that case none is selected. Saving without
    // picking one writes "DISPONIBLE" back.
    var estadoPago by remember {
        mutableStateOf(
            when (numeroRifa.estado) {
                "RESERVADO" -> EstadoPago.RESERVADO
                "PAGOPARCIAL" -> EstadoPago.PAGOPARCIAL
                "PAGADO" -> EstadoPago.PAGADO
                else -> EstadoPago.DISPONIBLE
            }
        )
    }
    // The partial payment stays a String, the same type as in NumeroRifa. The value is kept while
    // the user switches between states, but Save ignores it unless PAGOPARCIAL is selected.
    var pagoParcial by remember { mutableStateOf(numeroRifa.pagoParcial) }
    val ctx = LocalContext.current
    // This cast requires the dialog to be hosted where LocalContext is an Activity. Any other
    // Context makes it throw. compartirTarjeta below needs the Activity.
    val activity = ctx as Activity


    // A back press or a tap outside the dialog calls onDismiss directly. Because all edits live in
    // local state, they are dropped without being saved.
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            shape = MaterialTheme.shapes.large,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.background)
                    .padding(14.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Delete does not depend on the edit switch. It calls onDelete first and
                    // onDismiss second, in that order. With a null comprador, the buyer id it
                    // passes is 0.
                    OutlinedButton(onClick = {
                        onDelete(comprador?.idComprador ?: 0, numeroRifa.id)
                        onDismiss()
                    }) {
                        Icon(
                            imageVector = Icons.Outlined.Delete,
                            contentDescription = "",
                            tint = MaterialTheme.colorScheme.error
                        )
                    }
                    // Cancel only closes the dialog. Nothing is sent back to the caller.
                    OutlinedButton(onClick = onDismiss) {
                        Icon(
                            imageVector = Icons.Outlined.Cancel,
                            contentDescription = "",
                            tint = MaterialTheme.colorScheme.error
                        )
                    }

                }
                Text(
                    text = "Detalle del número: ${numeroRifa.numero}",
                    style = MaterialTheme.typography.headlineSmall,
                    color = MaterialTheme.colorScheme.primary
                )
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("Editar")
                    Spacer(modifier = Modifier.width(4.dp))
                    // Toggling this switch recomposes the dialog, which flips the enabled state of
                    // the fields, the radio buttons and Save together.
                    Switch(checked = textFieldEnable, onCheckedChange = { textFieldEnable = it })
                }

                Spacer(modifier = Modifier.height(8.dp))
                // Input is stored exactly as typed. There is no trimming and no check for blank
                // text.
                OutlinedTextField(
                    value = nombreComprador,
                    onValueChange = { nombreComprador = it },
                    label = { Text("Nombre del comprador") },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = textFieldEnable,
                    colors = TextFieldDefaults.colors(
                        unfocusedLabelColor = MaterialTheme.colorScheme.onBackground,
                        focusedContainerColor = MaterialTheme.colorScheme.background,
                        unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                        focusedTextColor = MaterialTheme.colorScheme.onBackground,
                        unfocusedContainerColor = Color.Transparent,
                        focusedIndicatorColor = MaterialTheme.colorScheme.onBackground,
                        unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                        disabledLabelColor = MaterialTheme.colorScheme.onBackground,
                        disabledContainerColor = MaterialTheme.colorScheme.background,
                        disabledTextColor = MaterialTheme.colorScheme.onBackground
                    )
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The Phone keyboard type only changes which keyboard is shown. The field still
                // accepts any text, and the value is not validated before it is saved.
                OutlinedTextField(
                    value = numeroTelefono,
                    onValueChange = { numeroTelefono = it },
                    label = { Text("Número de teléfono") },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = textFieldEnable,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    colors = TextFieldDefaults.colors(
                        unfocusedLabelColor = MaterialTheme.colorScheme.onBackground,
                        focusedContainerColor = MaterialTheme.colorScheme.background,
                        unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                        focusedTextColor = MaterialTheme.colorScheme.onBackground,
                        unfocusedContainerColor = Color.Transparent,
                        focusedIndicatorColor = MaterialTheme.colorScheme.onBackground,
                        unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                        disabledLabelColor = MaterialTheme.colorScheme.onBackground,
                        disabledContainerColor = MaterialTheme.colorScheme.background,
                        disabledTextColor = MaterialTheme.colorScheme.onBackground
                    )
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = "Estado de pago",
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.primary
                )

                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The loop goes through the enum entries in declaration order and skips
                    // DISPONIBLE. Each remaining entry gets one radio row, labelled with its raw
                    // enum name.
                    for (i in EstadoPago.entries.filter { it != EstadoPago.DISPONIBLE }) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Only one button can appear selected, because each button compares
                            // against the single estadoPago value. Clicking a button replaces that
                            // value.
                            RadioButton(
                                selected = estadoPago == i,
                                onClick = { estadoPago = i },
                                enabled = textFieldEnable,
                                colors = RadioButtonDefaults.colors(
                                    unselectedColor = MaterialTheme.colorScheme.primary,
                                    selectedColor = MaterialTheme.colorScheme.onBackground,
                                    disabledSelectedColor = MaterialTheme.colorScheme.onSurface
                                )
                            )
                            Text(i.name, color = MaterialTheme.colorScheme.onBackground)
                        }
                    }
                }
                // The partial-payment field is added to or removed from the layout whenever the
                // selected state changes. Hiding it does not clear pagoParcial.
                if (estadoPago == EstadoPago.PAGOPARCIAL) {
                    OutlinedTextField(
                        value = pagoParcial,
                        onValueChange = { pagoParcial = it },
                        label = { Text("Sin embargo abono:") },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = textFieldEnable,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        colors = TextFieldDefaults.colors(
                            unfocusedLabelColor = MaterialTheme.colorScheme.onBackground,
                            focusedContainerColor = MaterialTheme.colorScheme.background,
                            unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                            focusedTextColor = MaterialTheme.colorScheme.onBackground,
                            unfocusedContainerColor = Color.Transparent,
                            focusedIndicatorColor = MaterialTheme.colorScheme.onBackground,
                            unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                            disabledLabelColor = MaterialTheme.colorScheme.onBackground,
                            disabledContainerColor = MaterialTheme.colorScheme.background,
                            disabledTextColor = MaterialTheme.colorScheme.onBackground
                        )
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Share passes the numeroRifa and comprador this dialog received, not the
                    // values edited locally. Unsaved changes therefore never appear on the shared
                    // card.
                    OutlinedButton(onClick = {
                        compartirTarjeta(
                            activity, numeroRifa, comprador, rifa, shareViewModel
                        )
                    }) {
                        Icon(
                            imageVector = Icons.Outlined.IosShare,
                            contentDescription = "",
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                    // Save keeps the existing buyer id, or uses 0 when there was no buyer. copy
                    // keeps every other NumeroRifa field unchanged. For example, PAGOPARCIAL with
                    // "500" saves pagoParcial "500", while PAGADO with "500" still entered saves
                    // "0". onSave runs before onDismiss.
                    OutlinedButton(
                        onClick = {
                            onSave(
                                DatoComprador(
                                    comprador?.idComprador ?: 0,
                                    nombreComprador,
                                    numeroTelefono,
                                ),
                                numeroRifa.copy(
                                    estado = estadoPago.name,
                                    pagoParcial = if (estadoPago == EstadoPago.PAGOPARCIAL) pagoParcial else "0"
                                )
                            )
                            onDismiss()
                        }, enabled = textFieldEnable
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Save,
                            contentDescription = "",
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
        }
    }
}
