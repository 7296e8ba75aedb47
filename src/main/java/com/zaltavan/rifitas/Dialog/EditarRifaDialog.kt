/*
 * Shows a scrollable dialog for editing an existing raffle record and hands a new RifaData back to
 * the caller. Local state is seeded from the incoming record, and each text field filters input as
 * it is typed. Date and time change only through picker dialogs, and the image comes from the
 * system document picker, with a persistable read grant taken on the chosen URI. On save, six
 * fields are checked for blanks and the price is parsed, then a RifaData with the original id and
 * quantity and the state "Modificado" goes to onSave. Cancel or an outside tap only calls
 * onDismiss, and the caller controls visibility through showDialogEdit.
 */
package com.zaltavan.rifitas.Dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.net.toUri
import coil.compose.rememberAsyncImagePainter
import com.zaltavan.rifitas.R
import com.zaltavan.rifitas.data.RifaData

/**
 * The composable never mutates rifa; its only outputs are a fresh object passed to onSave and
 * calls to onDismiss. Every remember call sits above the showDialogEdit check. So edited values
 * survive hiding and reshowing the dialog while this composable stays in the composition, and
 * reopening after Cancel shows the last edits rather than rifa's values.
 */
@RequiresApi(Build.VERSION_CODES.O)
@SuppressLint("UnrememberedMutableState")
@Composable
fun EditarRifaDialog(
    showDialogEdit: Boolean,
    rifa: RifaData,
    onDismiss: () -> Unit,
    onSave: (RifaData) -> Unit
){
    // Scroll state for the form Column, so the fields and buttons stay reachable when the content
    // is taller than the dialog.
    val scrollState = rememberScrollState()

    // These fields are seeded from rifa only on first composition, because remember has no key; a
    // different rifa passed later leaves them unchanged. Unlike imageUriString they use plain
    // remember, so after activity recreation they start again from rifa's values.
    var titulo by remember { mutableStateOf(rifa.sorteoTitulo) }
    var sorteoNombre by remember { mutableStateOf(rifa.sorteoNombre) }
    var sorteoPremio by remember { mutableStateOf(rifa.sorteoDetalle) }
    // The price is held as text so the field can show partial or empty input; it is converted back
    // with toInt only when Guardar is pressed.
    var precio by remember { mutableStateOf(rifa.sorteoPrecio.toString()) }

    var sorteoFecha by remember { mutableStateOf(rifa.sorteoFecha) }
    // Visibility flags for DatePickerModal and TimePickerDialog. Clicks on the read-only date and
    // hour fields set them to true, and the pickers' onDismiss callbacks set them back to false.
    var showDatePicker by remember { mutableStateOf(false) }
    var sorteoHora by remember { mutableStateOf(rifa.sorteoHora) }
    var showTimePicker by remember { mutableStateOf(false) }


    // rememberSaveable conserva la imagen elegida
    val imageUriString = rememberSaveable { mutableStateOf(rifa.sorteoImagen) }
    val context = LocalContext.current
    // android.resource URI of the bundled default drawable, built from the package name and
    // resource id. It is used only at save time to fill sorteoImagen when no image was chosen, so
    // a record saved without a picked image still carries a URI string.
    val uri: Uri = "android.resource://${context.packageName}/${R.drawable.rifitas_defecto}".toUri()
    val safeUriString: Any = if (imageUriString.value.isEmpty()) R.drawable.rifitas_defecto else imageUriString.value

    // Because the model is read from imageUriString state, a new pick triggers recomposition and
    // the preview switches to the chosen image.
    val painter = rememberAsyncImagePainter(
        model = safeUriString)


    // Registers the system document picker. The callback receives null when the user backs out,
    // and then the current image is left as it is. A non-null result is written to imageUriString,
    // which rememberSaveable keeps across configuration changes.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()
    ) { pickedUri ->
        pickedUri?.let {
            // Persistimos el permiso sobre el URI para poder leerlo después de reiniciar
            context.contentResolver.takePersistableUriPermission(
                it,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            // Stored as a string so the same value can live in rememberSaveable and go straight
            // into RifaData.sorteoImagen.
            imageUriString.value = it.toString()

        }
    }
    // When false, nothing is drawn, but all the state created above stays alive, along with the
    // picker launcher.
    if (showDialogEdit) {
        // Back and outside taps both call onDismiss. The dialog disappears only if the caller
        // responds by setting showDialogEdit to false.
        Dialog(onDismissRequest = { onDismiss() /* cerrar por fuera */ }) {
            Surface (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                shape = MaterialTheme.shapes.large
            ) {
                // verticalScroll comes before padding in the chain, so the 14dp padding scrolls
                // together with the content.
                Column(Modifier
                    .background(MaterialTheme.colorScheme.background)
                    .verticalScroll(scrollState)
                    .padding(14.dp)){
                    Text(
                        text = "Editar Rifa",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    // The title is limited to 30 characters, and onValueChange rejects the whole
                    // change rather than truncating it. Pasting 35 characters into an empty field
                    // leaves it empty and shows the toast.
                    OutlinedTextField(
                        value = titulo,
                        onValueChange = {
                            if (it.length <= 30) {
                                titulo = it
                            } else {
                                Toast.makeText(context, "Máximo 30 caracteres permitidos", Toast.LENGTH_SHORT).show()
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Título") },
                        colors = TextFieldDefaults.colors(
                            // Aquí puedes cambiar el color del texto ingresado
                            focusedTextColor = MaterialTheme.colorScheme.onBackground,
                            unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                            disabledTextColor = MaterialTheme.colorScheme.onBackground,

                            // También puedes cambiar el color de fondo del TextField
                            focusedContainerColor = MaterialTheme.colorScheme.background,
                            unfocusedContainerColor = Color.Transparent,
                            disabledContainerColor = MaterialTheme.colorScheme.background,

                            focusedIndicatorColor = MaterialTheme.colorScheme.onBackground,
                            unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                            unfocusedLabelColor = MaterialTheme.colorScheme.onBackground,
                            disabledLabelColor = MaterialTheme.colorScheme.onBackground,
                            )
                    )
                    Spacer(Modifier.height(8.dp))

                    // The name follows the same whole-change rule with a 40-character limit. An
                    // edit that would give 41 characters keeps the previous value.
                    OutlinedTextField(
                        value = sorteoNombre,
                        onValueChange = {
                            if (it.length <= 40) {
                                sorteoNombre = it
                            } else {
                                Toast.makeText(context, "Máximo 40 caracteres permitidos", Toast.LENGTH_SHORT).show()
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Nombre") },
                        colors = TextFieldDefaults.colors(
                            // Aquí puedes cambiar el color del texto ingresado
                            focusedTextColor = MaterialTheme.colorScheme.onBackground,
                            unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                            disabledTextColor = MaterialTheme.colorScheme.onBackground,

                            // También puedes cambiar el color de fondo del TextField
                            focusedContainerColor = MaterialTheme.colorScheme.background,
                            unfocusedContainerColor = Color.Transparent,
                            disabledContainerColor = MaterialTheme.colorScheme.background,

                            focusedIndicatorColor = MaterialTheme.colorScheme.onBackground,
                            unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                            unfocusedLabelColor = MaterialTheme.colorScheme.onBackground,
                            disabledLabelColor = MaterialTheme.colorScheme.onBackground,
                        )
                    )
                    Spacer(Modifier.height(8.dp))

                    // The prize text is edited here as sorteoPremio and written back to
                    // sorteoDetalle when saving. The limit is 70 characters, with the same
                    // reject-and-toast behaviour.
                    OutlinedTextField(
                        value = sorteoPremio, onValueChange = {
                            if (it.length <= 70) {
                                sorteoPremio = it
                            } else {
                                Toast.makeText(context, "Máximo 70 caracteres permitidos", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }, modifier = Modifier.fillMaxWidth(), label = { Text("Premio") }, colors = TextFieldDefaults.colors(
                            // Aquí puedes cambiar el color del texto ingresado
                            focusedTextColor = MaterialTheme.colorScheme.onBackground,
                            unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                            disabledTextColor = MaterialTheme.colorScheme.onBackground,

                            // También puedes cambiar el color de fondo del TextField
                            focusedContainerColor = MaterialTheme.colorScheme.background,
                            unfocusedContainerColor = Color.Transparent,
                            disabledContainerColor = MaterialTheme.colorScheme.background,

                            focusedIndicatorColor = MaterialTheme.colorScheme.onBackground,
                            unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                            unfocusedLabelColor = MaterialTheme.colorScheme.onBackground,
                            disabledLabelColor = MaterialTheme.colorScheme.onBackground,
                        )

                    )
                    Spacer(Modifier.height(8.dp))

                    // Only digit characters are accepted: "150" is kept, while "15.0" or "-5" is
                    // rejected with a toast and the old value stays. The empty string passes,
                    // because all on an empty sequence returns true. The user can therefore clear
                    // the field, and the blank check at save time then blocks saving.
                    OutlinedTextField(
                        value = precio,
                        onValueChange = {
                            // Verifica que el valor ingresado sea numérico
                            if (it.all { char -> char.isDigit() }) {
                                precio =
                                    it // Si es numérico, actualiza el valor de precio
                            } else {
                                Toast.makeText(
                                    context,
                                    "Solo se permiten números",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        },
                        modifier = Modifier.fillMaxWidth(), label = { Text("Precio") }, colors = TextFieldDefaults.colors(
                            // Aquí puedes cambiar el color del texto ingresado
                            focusedTextColor = MaterialTheme.colorScheme.onBackground,
                            unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                            disabledTextColor = MaterialTheme.colorScheme.onBackground,

                            // También puedes cambiar el color de fondo del TextField
                            focusedContainerColor = MaterialTheme.colorScheme.background,
                            unfocusedContainerColor = Color.Transparent,
                            disabledContainerColor = MaterialTheme.colorScheme.background,

                            focusedIndicatorColor = MaterialTheme.colorScheme.onBackground,
                            unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                            unfocusedLabelColor = MaterialTheme.colorScheme.onBackground,
                            disabledLabelColor = MaterialTheme.colorScheme.onBackground,
                        )
                    )
                    // Campo de fecha
                    Spacer(Modifier.height(8.dp))
                    // Date and hour share one row, each taking half of the width through
                    // weight(1f), with 2dp between them.
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // enabled = false stops typing, so sorteoFecha changes only through
                        // DatePickerModal's onDateSelected. The clickable modifier sets
                        // showDatePicker to open the picker, and the date string is stored exactly
                        // as the picker passes it.
                        OutlinedTextField(
                            value = sorteoFecha,
                            onValueChange = {},
                            enabled = false,
                            modifier = Modifier
                                .weight(1f)
                                .clickable { showDatePicker = true },
                            label = { Text("Fecha") },
                            colors = TextFieldDefaults.colors(
                                // Aquí puedes cambiar el color del texto ingresado
                                focusedTextColor = MaterialTheme.colorScheme.onBackground,
                                unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                                disabledTextColor = MaterialTheme.colorScheme.onBackground,

                                // También puedes cambiar el color de fondo del TextField
                                focusedContainerColor = MaterialTheme.colorScheme.background,
                                unfocusedContainerColor = Color.Transparent,
                                disabledContainerColor = MaterialTheme.colorScheme.background,

                                focusedIndicatorColor = MaterialTheme.colorScheme.onBackground,
                                unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                                unfocusedLabelColor = MaterialTheme.colorScheme.onBackground,
                                disabledLabelColor = MaterialTheme.colorScheme.onBackground,
                            )
                        )
                        // Diálogo de selección de fecha
                        DatePickerModal(
                            showDatePicker,
                            onDismiss = { showDatePicker = false },
                            onDateSelected = { date -> sorteoFecha = date }
                        )
                        // The hour uses the same pattern: a read-only field, a click that sets
                        // showTimePicker, and a picker callback that writes the value.
                        OutlinedTextField(
                            value = sorteoHora,
                            onValueChange = {},
                            enabled = false,
                            modifier = Modifier
                                .weight(1f)
                                .clickable { showTimePicker = true },
                            label = { Text("Hora") },

                            colors = TextFieldDefaults.colors(
                                // Aquí puedes cambiar el color del texto ingresado
                                focusedTextColor = MaterialTheme.colorScheme.onBackground,
                                unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                                disabledTextColor = MaterialTheme.colorScheme.onBackground,

                                // También puedes cambiar el color de fondo del TextField
                                focusedContainerColor = MaterialTheme.colorScheme.background,
                                unfocusedContainerColor = Color.Transparent,
                                disabledContainerColor = MaterialTheme.colorScheme.background,

                                focusedIndicatorColor = MaterialTheme.colorScheme.onBackground,
                                unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                                unfocusedLabelColor = MaterialTheme.colorScheme.onBackground,
                                disabledLabelColor = MaterialTheme.colorScheme.onBackground,
                            )
                        )
                        // The picker receives the visibility flag and two callbacks. Here only
                        // onDismiss clears showTimePicker, so whether choosing a time also closes
                        // the picker depends on TimePickerDialog.
                        TimePickerDialog(
                            showTimePicker,
                            onDismiss = { showTimePicker = false },
                            onTimeSelected = { formattedTime ->
                                sorteoHora = formattedTime
                            }

                        )


                    }
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = "Cambiar imagen",
                        color = MaterialTheme.colorScheme.onSecondary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // The preview also acts as the image button. The 150dp square is cropped to
                    // fill, and the gray background shows wherever the painter draws nothing.
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .clip(RectangleShape)
                            .size(150.dp)
                            .background(Color.Gray)
                            .border(1.dp, Color.White, RectangleShape)
                            .clickable {
                                // The array is the MIME filter for OpenDocument, so the picker
                                // offers image documents only.
                                launcher.launch(arrayOf("image/*"))
                            },
                        contentScale = ContentScale.Crop
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Save runs three steps in order: fall back to the default image, check
                        // for blank fields, then build the record and send it. It never calls
                        // onDismiss, so the caller decides whether a successful save closes the
                        // dialog.
                        OutlinedButton(
                            onClick = {
                                var sorteoImagen = imageUriString.value

                                if (sorteoImagen.isBlank()) {
                                    // The default drawable's android.resource URI is stored in the
                                    // record only. imageUriString is left unchanged, so the
                                    // preview keeps resolving through safeUriString.
                                    sorteoImagen = uri.toString() // Imagen por defecto
                                }
                                if (titulo.isNotBlank() && sorteoNombre.isNotBlank() && sorteoPremio.isNotBlank() && precio.isNotBlank() && sorteoFecha.isNotBlank() && sorteoHora.isNotBlank()) {
                                    // The try covers both precio.toInt() and the onSave call.
                                    // Digits-only text can still exceed the Int range: for
                                    // example, "9999999999" throws NumberFormatException, which is
                                    // caught and logged, a toast is shown, and onSave is not
                                    // called. An exception thrown inside onSave is handled the
                                    // same way.
                                    try {
                                        // sorteoId and sorteoCantidad are copied unchanged from
                                        // rifa, so this dialog cannot edit them. sorteoEstado is
                                        // set to "Modificado" whatever the record's previous state
                                        // was.
                                        onSave(
                                            RifaData(
                                                sorteoId = rifa.sorteoId,
                                                sorteoTitulo = titulo,
                                                sorteoNombre = sorteoNombre,
                                                sorteoDetalle = sorteoPremio,
                                                sorteoCantidad = rifa.sorteoCantidad,
                                                sorteoPrecio = precio.toInt(),
                                                sorteoFecha = sorteoFecha,
                                                sorteoHora = sorteoHora,
                                                sorteoEstado = "Modificado",
                                                sorteoImagen = sorteoImagen
                                            )
                                        )
                                    } catch (e: Exception) {
                                        // Logs the exception under a fixed tag before the user
                                        // sees the generic error toast.
                                        Log.d("ERROR EDITAR:","EDITAR"+e)
                                        Toast.makeText(
                                            context,
                                            "Ocurrió un error al actualizar",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else {
                                    // Reached when any of the six values is empty or whitespace
                                    // only. Nothing is sent and the dialog stays open with the
                                    // current edits.
                                    Toast.makeText(
                                        context,
                                        "Completa todos los campos antes de guardar",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        ) {
                            Text("Guardar")
                        }
                        // Cancel only calls onDismiss and does not reset local state to rifa's
                        // values, so edits made before cancelling remain in state.
                        OutlinedButton(
                            onClick = {
                                onDismiss()
                            }
                        ) {
                            Text("Cancelar")
                        }
                    }


                }
            }
        }
    }
}
