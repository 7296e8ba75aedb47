/*
 * Shows an edit form for one stored rifa, chosen by sorteoId, and writes the edited values back
 * through RifaViewModel. The id is passed to the view model once per sorteoId, and the view
 * model's rifaFlow is collected. Each non-null emission fills local Compose state for title, name,
 * detail, price, date and time, and also the image URI if none is held yet. The user edits that
 * local state, and Guardar checks that every text field is filled, builds a RifaData from it plus
 * the stored id and cantidad, calls actualizarRifa and pops the back stack. The image URI comes
 * from the system document picker, and an empty value means the bundled default drawable, both for
 * the preview and, as an android.resource URI, for saving.
 */
package com.zaltavan.rifitas.screens

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.zaltavan.rifitas.Dialog.DatePickerModal
import com.zaltavan.rifitas.Dialog.TimePickerDialog
import com.zaltavan.rifitas.R
import com.zaltavan.rifitas.data.RifaData
import com.zaltavan.rifitas.data.RifaViewModel

@Composable
fun EditarScreen(sorteoId: Int, rifaViewModel: RifaViewModel = hiltViewModel(), navController: NavController) {
    // Holds null until the view model emits a rifa; both the fill effect and the save handler read
    // it, and saving while it is still null ends in the error toast because the !! inside the try
    // throws.
    val rifaInicial = rifaViewModel.rifaFlow.collectAsState()
    // Used for every toast, for the content resolver that keeps image permissions, and for the
    // package name in the default image URI.
    val context = LocalContext.current

    // These use remember rather than rememberSaveable, so after a configuration change they start
    // empty again and are only refilled when the fill effect below runs with a non-null rifa.
    var sorteoTitulo by remember { mutableStateOf("") }
    var sorteoNombre by remember { mutableStateOf("") }
    var sorteoDetalle by remember { mutableStateOf("") }
    var sorteoPrecio by remember { mutableStateOf("") }
    var selectedFecha by remember { mutableStateOf("") }
    var selectedHora by remember { mutableStateOf("") }
    // Kept with rememberSaveable so a picked image URI outlives a configuration change; the empty
    // string stands for no image, which the painter and the save handler each map to the default
    // drawable.
    val sorteoImagenState = rememberSaveable { mutableStateOf("") }

    // Visibility flags for the two pickers; the fields and their icons set them to true and each
    // dialog's dismiss callback sets them back to false.
    val showDatePicker = remember { mutableStateOf(false) }
    val showTimePicker = remember { mutableStateOf(false) }

    // Recurso por defecto: Android resource URI
    val resourceUri = Uri.parse("android.resource://${context.packageName}/${R.drawable.rifitas_defecto}")

    // Coil accepts either the drawable resource id or the stored URI string as model, so clearing
    // the state switches the preview back to rifitas_defecto without a separate branch in the
    // layout.
    val painter = rememberAsyncImagePainter(
        model = if (sorteoImagenState.value.isEmpty()) R.drawable.rifitas_defecto else sorteoImagenState.value
    )

    // OpenDocument hands back null when the picker is cancelled, which the let skips, leaving the
    // current image in place.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()
    ) { uri: Uri? ->
        uri?.let {
            // Asks for lasting read access to the picked document so the URI string saved in the
            // rifa can still be opened after the app restarts; without it the grant would end with
            // this process.
            context.contentResolver.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            sorteoImagenState.value = it.toString()
        }
    }

    // Keyed on sorteoId, so the view model is told the id on first composition and again only when
    // a different id arrives; the matching rifa then reaches this screen through rifaFlow.
    LaunchedEffect(sorteoId) {
        rifaViewModel.setRifaId(sorteoId)
    }

    // Runs again each time the flow emits a different rifa. Every emission overwrites the text
    // fields with the stored values; the image only while none is held, so a picked image survives
    // a configuration change. A null emission leaves the fields untouched.
    LaunchedEffect(rifaInicial.value) {
        rifaInicial.value?.let {
            sorteoTitulo = it.sorteoTitulo
            sorteoNombre = it.sorteoNombre
            sorteoDetalle = it.sorteoDetalle
            // Price is held as text for the field and turned back into an Int on save, so a stored
            // 150 shows as "150".
            sorteoPrecio = it.sorteoPrecio.toString()
            selectedFecha = it.sorteoFecha
            selectedHora = it.sorteoHora
            if (sorteoImagenState.value.isEmpty()) sorteoImagenState.value = it.sorteoImagen
        }
    }

    Column(modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Leaves without saving, and local edits are discarded with the screen.
            IconButton(onClick = { navController.popBackStack() }){
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "",
                    modifier = Modifier.size(25.dp),
                    tint = MaterialTheme.colorScheme.onBackground
                )
            }
            // Takes all free width so Guardar sits at the right end of the header row.
            Spacer(Modifier.weight(1f))
            // A blank image state is swapped for the android.resource URI of rifitas_defecto, so a
            // rifa saved with no image still stores a loadable URI. All six text values must be
            // non-blank, the image is not required, and if any text value is empty nothing is sent
            // and a toast asks to complete the form.
            Button(onClick = {
                val sorteoActual = rifaInicial.value
                val imagenToUpload = sorteoImagenState.value.ifBlank { resourceUri.toString() }

                if (sorteoTitulo.isNotBlank() && sorteoNombre.isNotBlank() &&
                    sorteoDetalle.isNotBlank() && sorteoPrecio.isNotBlank() &&
                    selectedFecha.isNotBlank() && selectedHora.isNotBlank()) {

                    // Every failure in this block ends in the same error toast and a log line: a
                    // null rifaInicial hitting !!, toInt overflowing on a long price such as
                    // "99999999999" (above Int's 2147483647), or an exception thrown directly by
                    // actualizarRifa.
                    try {
                        // sorteoId and sorteoCantidad are copied from the stored rifa and cannot
                        // be edited here, while sorteoEstado is set to "Actualizado" on every save
                        // regardless of its previous value.
                        rifaViewModel.actualizarRifa(
                            RifaData(
                                sorteoId = sorteoActual!!.sorteoId,
                                sorteoTitulo = sorteoTitulo,
                                sorteoNombre = sorteoNombre,
                                sorteoDetalle = sorteoDetalle,
                                sorteoCantidad = rifaInicial.value!!.sorteoCantidad,
                                sorteoPrecio = sorteoPrecio.toInt(),
                                sorteoFecha = selectedFecha,
                                sorteoHora = selectedHora,
                                sorteoEstado = "Actualizado",
                                sorteoImagen = imagenToUpload
                            )
                        )
                        // Shown as soon as actualizarRifa returns without throwing, and the screen
                        // then pops back to the previous destination.
                        Toast.makeText(context, "Rifa actualizada correctamente", Toast.LENGTH_SHORT).show()
                        navController.popBackStack()
                    } catch (e: Exception) {
                        // Logs under the tag "ERROR EDITAR:" with the exception's text, so the
                        // cause can be found in logcat while the user only sees a generic message.
                        Log.d("ERROR EDITAR:", "EDITAR" + e.toString())
                        Toast.makeText(context, "Ocurrió un error al actualizar", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(context, "Completa todos los campos antes de guardar", Toast.LENGTH_SHORT).show()
                }
            }) {
                Icon(Icons.Default.Check, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text("Guardar")
            }
        }
        Text("Editar rifa", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleLarge)
        Text("Edita los datos de la rifa", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleSmall)
        Spacer(Modifier.height(12.dp))

        // Only this inner column scrolls, so the back arrow, Guardar and the headings stay in
        // place however long the form gets.
        Column(modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // Accepts a change only if the whole new text fits in 30 characters. A longer edit is
            // dropped entirely rather than cut, so pasting 5 characters into a 28-character title
            // keeps the 28 and shows a toast.
            OutlinedTextField(
                value = sorteoTitulo,
                onValueChange = {
                    if (it.length <= 30) sorteoTitulo = it else Toast.makeText(context, "Máximo 30 caracteres permitidos", Toast.LENGTH_SHORT).show()
                    },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Ingresa el titulo de la rifa") },
                colors = TextFieldDefaults.colors(
                    focusedTextColor = MaterialTheme.colorScheme.onBackground,
                    unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                    disabledTextColor = MaterialTheme.colorScheme.onBackground,
                    focusedContainerColor = MaterialTheme.colorScheme.background,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = MaterialTheme.colorScheme.background,
                    focusedIndicatorColor = MaterialTheme.colorScheme.onBackground,
                    unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                    unfocusedLabelColor = MaterialTheme.colorScheme.onBackground,
                    disabledLabelColor = MaterialTheme.colorScheme.onBackground
                )
            )
            Spacer(Modifier.height(10.dp))
            // Bound to sorteoNombre with a 40-character limit, applied the same all-or-nothing way
            // as the title's.
            OutlinedTextField(
                value = sorteoNombre,
                onValueChange = {
                    if (it.length <= 40) sorteoNombre = it else Toast.makeText(context, "Máximo 40 caracteres permitidos", Toast.LENGTH_SHORT).show()
                              },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Ingresa la descripción") },
                colors = TextFieldDefaults.colors(
                    focusedTextColor = MaterialTheme.colorScheme.onBackground,
                    unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                    disabledTextColor = MaterialTheme.colorScheme.onBackground,
                    focusedContainerColor = MaterialTheme.colorScheme.background,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = MaterialTheme.colorScheme.background,
                    focusedIndicatorColor = MaterialTheme.colorScheme.onBackground,
                    unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                    unfocusedLabelColor = MaterialTheme.colorScheme.onBackground,
                    disabledLabelColor = MaterialTheme.colorScheme.onBackground
                )
            )
            Spacer(Modifier.height(15.dp))
            // Capped at 70 characters with the same rule, and allowed to wrap onto at most two
            // visible lines.
            OutlinedTextField(
                value = sorteoDetalle,
                onValueChange = {
                    if (it.length <= 70) sorteoDetalle = it else Toast.makeText(context, "Máximo 70 caracteres permitidos", Toast.LENGTH_SHORT).show()
                                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Ingresa el detalle de la rifa") },
                placeholder = { Text("Rifa de máquina decepilladora mini") },
                singleLine = false,
                maxLines = 2,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = MaterialTheme.colorScheme.onBackground,
                    unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                    disabledTextColor = MaterialTheme.colorScheme.onBackground,
                    focusedContainerColor = MaterialTheme.colorScheme.background,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = MaterialTheme.colorScheme.background,
                    focusedIndicatorColor = MaterialTheme.colorScheme.onBackground,
                    unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                    unfocusedLabelColor = MaterialTheme.colorScheme.onBackground,
                    disabledLabelColor = MaterialTheme.colorScheme.onBackground
                )
            )
            Spacer(Modifier.height(15.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.Top) {
                Spacer(Modifier.height(15.dp))
                OutlinedTextField(
                    value = sorteoPrecio,
                    onValueChange = { newValue ->
                        if (newValue.all { it.isDigit()}) {
                            sorteoPrecio = newValue
                        } else {
                            Toast.makeText(context, "Solo se permiten números", Toast.LENGTH_SHORT).show()
                        }
                    },
                    modifier = Modifier.weight(1f),
                    label = { Text("Precio") },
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
                        unfocusedLabelColor = MaterialTheme.colorScheme.onBackground,
                        disabledLabelColor = MaterialTheme.colorScheme.onBackground
                    )
                )
            }
            Spacer(Modifier.height(12.dp))
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.Top) {
                // Disabled and read-only so no keyboard opens and typing is impossible; the
                // clickable modifier and the leading icon open the date picker instead, and the
                // disabled colors are set so the field still looks active.
                OutlinedTextField(
                    value = selectedFecha,
                    onValueChange = { },
                    modifier = Modifier.weight(1f).clickable { showDatePicker.value = true },
                    enabled = false,
                    readOnly = true,
                    label = { Text("Fecha de Rifa") },
                    leadingIcon = {
                        Icon(
                            painter = painterResource(id = R.drawable.icon_fecha),
                            contentDescription = null,
                            modifier = Modifier
                                .size(40.dp)
                                .padding(4.dp)
                                .clickable { showDatePicker.value = true }
                        )
                    },
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = MaterialTheme.colorScheme.onBackground,
                        unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                        disabledTextColor = MaterialTheme.colorScheme.onBackground,
                        focusedContainerColor = MaterialTheme.colorScheme.background,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = MaterialTheme.colorScheme.background,
                        focusedIndicatorColor = MaterialTheme.colorScheme.onBackground,
                        unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                        disabledIndicatorColor = MaterialTheme.colorScheme.primary,
                        disabledLeadingIconColor = MaterialTheme.colorScheme.secondary,
                        unfocusedLabelColor = MaterialTheme.colorScheme.onBackground,
                        disabledLabelColor = MaterialTheme.colorScheme.onBackground
                    )
                )
                // Placed next to the field but only visible while showDatePicker is true; the date
                // string it returns is stored unchanged and later saved as sorteoFecha.
                DatePickerModal(showDatePicker.value, onDismiss = { showDatePicker.value = false }) { date ->
                    selectedFecha = date
                }
                // Built the same way as the date field, but it drives showTimePicker and shows the
                // chosen hour.
                OutlinedTextField(
                    value = selectedHora,
                    onValueChange = { },
                    modifier = Modifier.weight(1f).clickable { showTimePicker.value = true },
                    enabled = false,
                    readOnly = true,
                    label = { Text("Hora de Rifa") },
                    leadingIcon = {
                        Icon(
                            painter = painterResource(id = R.drawable.icon_notificacion),
                            contentDescription = null,
                            modifier = Modifier
                                .size(40.dp)
                                .padding(4.dp)
                                .clickable { showTimePicker.value = true }
                        )
                    },
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = MaterialTheme.colorScheme.onBackground,
                        unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                        disabledTextColor = MaterialTheme.colorScheme.onBackground,
                        focusedContainerColor = MaterialTheme.colorScheme.background,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = MaterialTheme.colorScheme.background,
                        focusedIndicatorColor = MaterialTheme.colorScheme.onBackground,
                        unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                        disabledIndicatorColor = MaterialTheme.colorScheme.primary,
                        disabledLeadingIconColor = MaterialTheme.colorScheme.secondary,
                        unfocusedLabelColor = MaterialTheme.colorScheme.onBackground,
                        disabledLabelColor = MaterialTheme.colorScheme.onBackground
                    )
                )
                // The formatted time string it hands back becomes selectedHora, which is saved as
                // sorteoHora without further parsing.
                TimePickerDialog(showTimePicker.value, { showTimePicker.value = false }) { formattedTime ->
                    selectedHora = formattedTime
                }
            }

            Spacer(Modifier.height(12.dp))
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                Text("Cambiar imagen", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleSmall)
            }
            Spacer(Modifier.height(12.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Preview of the current image, cropped to a 120 dp square over a gray background;
                // tapping it opens the same picker as Cargar Imagen.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(RectangleShape)
                        .size(120.dp)
                        .background(Color.Gray)
                        .border(1.dp, Color.White, RectangleShape)
                        .clickable {
                            launcher.launch(arrayOf(("image/*")))
                        },
                    contentScale = ContentScale.Crop
                )
                Column(modifier = Modifier.padding(8.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    Button(
                        onClick = {  launcher.launch(arrayOf(("image/*"))) },
                        modifier = Modifier.height(40.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.green_button),
                            contentColor = colorResource(R.color.white)
                        )
                    ) {
                        Icon(Icons.Default.Add, contentDescription = null)
                        Spacer(Modifier.width(8.dp))
                        Text("Cargar Imagen")
                    }
                    Spacer(Modifier.height(8.dp))
                    // Clearing the state brings back the default drawable in the preview, and
                    // Guardar then saves the rifitas_defecto resource URI.
                    Button(onClick = { sorteoImagenState.value = "" },
                        modifier = Modifier.height(40.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.red_button),
                            contentColor = colorResource(R.color.white)
                        )) {
                        Icon(Icons.Default.Delete, contentDescription = null)
                        Spacer(Modifier.width(8.dp))
                        Text("Quitar Imagen")
                    }
                }
            }
        }
    }
}
