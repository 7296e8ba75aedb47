/*
 * Two bottom sheets for a single raffle number. The first shows a taken number's details and
 * offers delete, edit and share. The second collects buyer name, phone, a payment state and an
 * optional partial amount for a free number. Both take a visible flag from the caller and compose
 * nothing when it is false, and both report every user action through callbacks, so the caller
 * owns the data and decides when to hide a sheet. The detail sheet calls onDismiss itself after
 * delete. The sale sheet validates its remembered form, then hands plain strings to onSave and
 * closes through onCancelar.
 */
package com.zaltavan.rifitas.screens.detalles

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zaltavan.rifitas.R
import com.zaltavan.rifitas.ads.FunctionalNativeAd
import com.zaltavan.rifitas.data.DatoComprador
import com.zaltavan.rifitas.data.EstadoPago
import com.zaltavan.rifitas.data.NumeroRifa

/**
 * Detail sheet for a number that already has a record. Buyer name and phone fall back to "No
 * disponible" when there is no buyer, and the amount row appears only for a meaningful partial
 * payment. Edit and share are passed straight to the buttons, so the caller must close the sheet
 * for those actions if it wants that.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InfoNumeroSeleccionado(
    numeroRifa: NumeroRifa,
    comprador: DatoComprador?,
    visible: Boolean,
    onDismiss: () -> Unit,
    onEdit: () -> Unit,
    onDelete: (Int, Int) -> Unit,
    onShare: () -> Unit

) {
    // skipPartiallyExpanded makes the sheet open straight to full height with no half-open step.
    // The state is created before the visible check, so it is kept across shows and hides.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // When visible is false the sheet is simply not composed, so hiding depends on the caller
    // changing visible, for example inside onDismiss.
    if (visible) {
        // A swipe down or a tap outside the sheet triggers onDismissRequest, which goes straight
        // to the caller's onDismiss.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            containerColor = MaterialTheme.colorScheme.background,
            contentColor = MaterialTheme.colorScheme.onSurface,
            dragHandle = {
                BottomSheetDefaults.DragHandle()
            }
        ){
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Two equal-weight halves: the number badge on the left and the buyer facts on the
                // right.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // weight comes before background so the tinted rounded box fills its half, and
                    // padding comes after background so the text sits inside the tint.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .background(
                                MaterialTheme.colorScheme.primary.copy(alpha = 0.8F),
                                RoundedCornerShape(16.dp)
                            )
                            .padding(8.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "Número",
                            color = MaterialTheme.colorScheme.surface,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        Text(
                            text = numeroRifa.numero.toString(),
                            color = MaterialTheme.colorScheme.surface,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleLarge
                        )
                    }

                    Spacer(modifier = Modifier.width(8.dp))

                    Column(
                        modifier = Modifier
                            .weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // A null comprador gives the placeholder text instead of an empty row.
                        val nombreComprador = comprador?.nombreComprador ?: "No disponible"
                        InfoItemDetalleCompartir(
                            icon = R.drawable.icon_cuenta,
                            titulo = "Comprador",
                            valor = nombreComprador,
                            modifier = Modifier.fillMaxWidth()
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        val numeroTelefono = comprador?.numeroTelefono ?: "No disponible"

                        InfoItemDetalleCompartir(
                            icon = R.drawable.icon_mobile,
                            titulo = "Teléfono",
                            valor = numeroTelefono,
                            modifier = Modifier.fillMaxWidth()
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        // estado is shown exactly as stored on the number, with no mapping to a
                        // friendlier label.
                        InfoItemDetalleCompartir(
                            icon = R.drawable.icon_info,
                            titulo = "Estado",
                            valor = numeroRifa.estado,
                            modifier = Modifier.fillMaxWidth()
                        )

                        // Both checks are needed. An empty or whitespace-only value hides the row,
                        // and so does exactly "0", while "150" shows it. "00" does not equal "0",
                        // so it still shows.
                        if (numeroRifa.pagoParcial.isNotBlank() && numeroRifa.pagoParcial != "0") {
                            Spacer(modifier = Modifier.height(8.dp))
                            InfoItemDetalleCompartir(
                                icon = R.drawable.icon_moneda,
                                titulo = "Abono",
                                valor = numeroRifa.pagoParcial,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }

                }

                Spacer(modifier = Modifier.height(8.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The lambda is keyed on every value it captures, so after recomposition with
                    // a different number or buyer it deletes the current pair rather than an old
                    // one.
                    val onClickDelete = remember(onDelete, comprador, numeroRifa, onDismiss) {
                        {
                            // With no buyer, 0 is sent as the buyer id. onDelete receives the
                            // buyer id first and the number's id second.
                            val idCompradorSeguro = comprador?.idComprador ?: 0
                            onDelete(idCompradorSeguro, numeroRifa.id)
                            // The close request comes after onDelete returns, so the sheet hides
                            // once the deletion has been handed to the caller.
                            onDismiss()
                        }
                    }
                    TextButton(
                        onClick = onClickDelete,
                        modifier = Modifier.weight(1f),
                    ) {
                        Text(text = "Eliminar")
                    }

                    // Unlike delete, edit does not call onDismiss here, so the sheet stays up
                    // unless the caller hides it.
                    TextButton(
                        onClick = onEdit,
                        modifier = Modifier.weight(1f),
                    ) {
                        Text(text = "Editar")
                    }

                    TextButton(
                        onClick = onShare,
                        modifier = Modifier.weight(1f),
                    ) {
                        Text(text = "Compartir")
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                // The ad is composed inside the sheet, so it is created each time the sheet
                // becomes visible and removed when it hides.
                FunctionalNativeAd("ca-app-pub-0000000000000000/0000000000")
                Spacer(modifier = Modifier.height(12.dp))

            }
        }
    }
}

/**
 * Sale sheet for a free number. The form values are remembered at function level, outside the
 * visible check, so text typed earlier is still there when the sheet reopens, because nothing here
 * clears it after a save or cancel. onSave receives name, phone, the payment enum's name and the
 * amount, in that order.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NumeroSeleccionadoVenta(
    numeroSeleccionado: Int,
    visible: Boolean,
    onSave: (String, String, String, String) -> Unit,
    onCancelar: () -> Unit

) {


    // The sheet opens fully expanded and keeps this state across visibility changes.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // null means no payment state has been picked yet, which blocks saving until a box is ticked.
    val estado = remember { mutableStateOf<EstadoPago?>(null) }

    val nombre = remember { mutableStateOf("") }
    val telefono = remember { mutableStateOf("") }
    // The partial amount is kept as text and holds only digits. It is cleared whenever a state
    // other than partial payment is chosen.
    val abono = remember { mutableStateOf("") }

    // The context is captured by the handlers to show toasts, and it serves as their remember key
    // so they are rebuilt if the context changes.
    val context = LocalContext.current



    if (visible) {
        ModalBottomSheet(
            onDismissRequest = onCancelar,
            sheetState = sheetState,
            containerColor = MaterialTheme.colorScheme.background,
            contentColor = MaterialTheme.colorScheme.onSurface,
            scrimColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
            dragHandle = {
                BottomSheetDefaults.DragHandle()
            }
        ){
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {

                Column(
                    modifier = Modifier
                        .background(
                            MaterialTheme.colorScheme.primary.copy(alpha = 0.8F),
                            RoundedCornerShape(16.dp)
                        )
                        .padding(8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "Número seleccionado",
                        color = MaterialTheme.colorScheme.surface,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(
                        text = numeroSeleccionado.toString(),
                        color = MaterialTheme.colorScheme.surface,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleLarge
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))

                // The whole edit is rejected when the result would exceed 40 characters. The field
                // keeps its old value and a toast explains why. A 45-character paste into an empty
                // field leaves it empty rather than cutting it to 40.
                val onNombreChange = remember(context) {
                    { value: String ->
                        if (value.length <= 40) {
                            nombre.value = value
                        } else {
                            Toast.makeText(context, "Máximo 40 caracteres permitidos", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                OutlinedTextField(
                    value = nombre.value,
                    onValueChange = onNombreChange,
                    modifier = Modifier
                        .fillMaxWidth(),
                    label = { Text(text = "Nombre") },
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = MaterialTheme.colorScheme.onBackground,
                        unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                        disabledTextColor = MaterialTheme.colorScheme.onBackground,
                        focusedContainerColor = MaterialTheme.colorScheme.background,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = MaterialTheme.colorScheme.background,
                        focusedIndicatorColor = MaterialTheme.colorScheme.onBackground,
                        unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                        focusedLabelColor = MaterialTheme.colorScheme.onBackground,
                        unfocusedLabelColor = MaterialTheme.colorScheme.onBackground
                    )
                )

                Spacer(modifier = Modifier.height(8.dp))
                // Same rule with an 18-character limit. The phone keyboard only suggests digits,
                // so letters or symbols that are typed or pasted are accepted as long as the
                // length fits.
                val onTelefonoChange = remember(context) {
                    { value: String ->
                        if (value.length <= 18) {
                            telefono.value = value
                        } else {
                            Toast.makeText(context, "Máximo 18 caracteres permitidos", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                OutlinedTextField(
                    value = telefono.value,
                    onValueChange = onTelefonoChange,
                    modifier = Modifier
                        .fillMaxWidth(),
                    label = { Text(text =  "Teléfono") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = MaterialTheme.colorScheme.onBackground,
                        unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                        disabledTextColor = MaterialTheme.colorScheme.onBackground,
                        focusedContainerColor = MaterialTheme.colorScheme.background,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = MaterialTheme.colorScheme.background,
                        focusedIndicatorColor = MaterialTheme.colorScheme.onBackground,
                        unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                        focusedLabelColor = MaterialTheme.colorScheme.onBackground,
                        unfocusedLabelColor = MaterialTheme.colorScheme.onBackground
                    )

                )

                Spacer(modifier = Modifier.height(12.dp))

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Pairs each EstadoPago value with its on-screen label. The list order is the
                    // left-to-right order of the boxes.
                    val estados = listOf(
                        EstadoPago.PAGADO to "Pagado",
                        EstadoPago.RESERVADO to "Reservar",
                        EstadoPago.PAGOPARCIAL to "Abonar"
                    )

                    // One checkbox and label per pair. All the boxes share the single estado state
                    // below.
                    estados.forEach { (valor, etiqueta) ->
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Each box compares itself to the one estado value, so at most one box
                            // is ticked at a time and the row acts as a radio group.
                            val selected = estado.value == valor

                            // The checked flag is ignored. Tapping any box, even the one already
                            // ticked, sets estado to that box's value, so a choice can be changed
                            // but not cleared. The ordinal key keeps one handler per box.
                            val onEstadoChange = remember(valor.ordinal) {
                                { checked: Boolean ->
                                    estado.value = valor
                                    // Choosing Pagado or Reservar erases any amount already typed,
                                    // so no amount reaches onSave for those states. Switching back
                                    // to Abonar starts from an empty field.
                                    if (valor != EstadoPago.PAGOPARCIAL) {
                                        abono.value = ""
                                    }
                                }
                            }

                            Checkbox(
                                checked = selected,
                                onCheckedChange = onEstadoChange,
                                colors = CheckboxDefaults.colors(
                                    checkedColor = MaterialTheme.colorScheme.primary,
                                    uncheckedColor = MaterialTheme.colorScheme.onBackground
                                )
                            )
                            Text(text = etiqueta)
                            Spacer(modifier = Modifier.height(2.dp))
                        }
                    }
                }

                // The amount field is composed only while Abonar is the selected state.
                if (estado.value == EstadoPago.PAGOPARCIAL) {
                    // all returns true for an empty string, so deleting the last digit is allowed.
                    // Input such as "12a" or "1.5" is refused with a toast, and the field keeps
                    // its previous text.
                    val onAbonoChange = remember(context) {
                        { value: String ->
                            if (value.all { it.isDigit() }) {
                                abono.value = value
                            } else {
                                Toast.makeText(context, "Solo se permiten números", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    // The amount uses the phone keyboard as well. The digit rule is enforced by
                    // onAbonoChange, not by the keyboard.
                    OutlinedTextField(
                        value = abono.value,
                        onValueChange = onAbonoChange,
                        modifier = Modifier
                            .fillMaxWidth(),
                        label = { Text(text = "Abonar $") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        colors = TextFieldDefaults.colors(
                            focusedTextColor = MaterialTheme.colorScheme.onBackground,
                            unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                            disabledTextColor = MaterialTheme.colorScheme.onBackground,
                            focusedContainerColor = MaterialTheme.colorScheme.background,
                            unfocusedContainerColor = Color.Transparent,
                            disabledContainerColor = MaterialTheme.colorScheme.background,
                            focusedIndicatorColor = MaterialTheme.colorScheme.onBackground,
                            unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                            focusedLabelColor = MaterialTheme.colorScheme.onBackground,
                            unfocusedLabelColor = MaterialTheme.colorScheme.onBackground
                        )

                    )
                }


                Spacer(modifier = Modifier.height(12.dp))


                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // The form states are not keys because the lambda reads .value at click time,
                    // so it checks the current text on every click. Example: with name and phone
                    // filled and Abonar chosen, an amount of "000" fails because trimming zeros
                    // leaves nothing, while "050" passes and is sent unchanged as "050".
                    val onClickGuardar = remember(context, onSave, onCancelar) {
                        {
                            // Name, phone and a payment state are required. An amount is required
                            // only for partial payment, and it must not be blank or all zeros.
                            if (nombre.value.isNotBlank() &&
                                telefono.value.isNotBlank() &&
                                estado.value != null &&
                                (estado.value != EstadoPago.PAGOPARCIAL ||
                                        (abono.value.isNotBlank() && abono.value.trimStart('0').isNotEmpty()))
                            ) {
                                // onCancelar sits inside the try, so it runs only if onSave
                                // returns normally. If onSave throws, the sheet stays open with
                                // the typed data and an error toast.
                                try {
                                    onSave(
                                        nombre.value,
                                        telefono.value,
                                        estado.value?.name.orEmpty(),
                                        abono.value
                                    )
                                    onCancelar()
                                } catch (e: Exception) {
                                    val mensajeError = "Ocurrió un error al guardar"
                                    Toast.makeText(context, mensajeError, Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                // The same message covers every missing field and does not say
                                // which one is empty.
                                val mensaje = "Completa todos los campos antes de actualizar"
                                Toast.makeText(context, mensaje, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    TextButton(
                        onClick = onClickGuardar,
                        modifier = Modifier.weight(1f),
                    ) {
                        Text(text = "Guardar")
                    }

                    // Cancel only forwards to onCancelar and leaves the typed values in place for
                    // the next opening.
                    val onClickCancelar = remember(onCancelar) {
                        { onCancelar() }
                    }
                    TextButton(
                        onClick = onClickCancelar,
                        modifier = Modifier.weight(1f),
                    ) {
                        Text(text = "Cancelar")
                    }

                }
                Spacer(modifier = Modifier.height(12.dp))
                // Same ad block as in the detail sheet, composed only while this sheet is visible.
                FunctionalNativeAd("ca-app-pub-0000000000000000/0000000000")
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}
