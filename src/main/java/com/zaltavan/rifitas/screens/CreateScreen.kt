/*
 * Builds the raffle creation form and saves it as a RifaData record through RifaViewModel. Each
 * field lives in local Compose state and is checked as the user types: length caps for the three
 * text fields and digits-only for tickets and price. Date and time come back as strings from
 * DatePickerModal and TimePickerDialog, which open when two boolean flags are set. The image is
 * chosen with the system document picker and kept as a URI string, and the default drawable stands
 * in when it is empty. On save, every text field must be non-blank; then the record is inserted,
 * the form is cleared and navigation goes to the home route.
 */
package com.zaltavan.rifitas.screens

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.zaltavan.rifitas.Dialog.DatePickerModal
import com.zaltavan.rifitas.Dialog.TimePickerDialog
import com.zaltavan.rifitas.R
import com.zaltavan.rifitas.data.RifaData
import com.zaltavan.rifitas.data.RifaViewModel

/**
 * Entry composable for the creation route: it paints the theme background over the whole screen
 * and holds no state of its own, so all behaviour lives in FormContent.
 */
@Composable
fun CreateScreen(navController: NavController) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // The NavController is passed down so the save handler can leave this screen once the
        // record is inserted.
        FormContent(navController)
    }
}

/**
 * The view model defaults to hiltViewModel(), which gives the instance scoped to the current
 * ViewModelStoreOwner, such as the navigation back stack entry. The text fields use remember, so
 * they reset when the activity is recreated. imageUri uses rememberSaveable and survives that, so
 * after a rotation only the picked image remains.
 */
@Composable
private fun FormContent(controller:NavController,viewModel: RifaViewModel = hiltViewModel()) {
    // COLUMN SCROLL
    val scroll = rememberScrollState()
    // ventanas emergentes
    var showDatePicker by remember { mutableStateOf(false) }
    // Picker visibility is driven only by these flags: clicks set them to true, and each dialog's
    // onDismiss sets them back to false.
    var showTimePicker by remember { mutableStateOf(false) }
    // imagen seleccionada (vacía = imagen por defecto)
    var imageUri by rememberSaveable { mutableStateOf("") }
    // Variables con los datos temporales
    var name by remember { mutableStateOf("") }
    // Numeric fields are also held as String and only converted with toInt() inside the save
    // handler, so an empty or partial entry never fails while typing.
    var details by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    var tickets by remember { mutableStateOf("") }
    var price by remember { mutableStateOf("") }
    // date and time hold whatever text the picker callbacks pass back; their format is decided by
    // those dialogs, not here.
    var date by remember { mutableStateOf("") }
    var time by remember { mutableStateOf("") }
    //Contexto Actual
    val context = LocalContext.current
    val uri = Uri.parse(
        "android.resource://${context.packageName}/${R.drawable.rifitas_defecto}"
    )
    // Painter  con una imagen correcta
    val painter = rememberAsyncImagePainter(
        model = imageUri.ifEmpty { R.drawable.rifitas_defecto }
    )
    // Lanzador  de selección de imagen
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()
    ) { uri ->
        uri?.let {
            // OpenDocument returns a document URI whose read grant would otherwise end with this
            // process. Taking a persistable read permission lets the stored string be opened again
            // after the app restarts.
            context.contentResolver.takePersistableUriPermission(
                it,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            // Stored as a String so rememberSaveable can keep it; the painter above recomposes
            // with the new model and shows the picked image.
            imageUri = it.toString()
        }
    }
    // Encabezado con el botón de guardar
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) makes the title column take all width left over by the button, pinning
        // Guardar to the right edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "Crear rifa",
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleLarge
            )
            Text(
                "Llene todos los campos",
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleSmall
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // The save path runs in this order: pick the image string, check for blanks, insert, show
        // a toast, reset the fields, then navigate. Nothing is cleared or navigated unless
        // insertRifa returns without throwing.
        Button(
            onClick = {
                val finalImageUri= imageUri.ifBlank { uri.toString() }


                if (name.isBlank() || details.isBlank() || description.isBlank() || tickets.isBlank() || price.isBlank() || date.isBlank() || time.isBlank()) {
                    // isBlank treats whitespace-only text as empty, so a name of "   " blocks
                    // saving. The image is not part of this check because it has a fallback.
                    Toast.makeText(context, "Completa todos los campos antes de guardar", Toast.LENGTH_SHORT).show()
                } else {
                    // toInt() throws NumberFormatException when the digits exceed Int range. For
                    // example, tickets "3000000000" is larger than 2147483647 and lands in the
                    // catch below. Because the digits-only filter lets only digit characters
                    // through, that overflow is the conversion failure this handler can meet.
                    try {

                        // The first argument is passed as 0, and every new record starts with
                        // sorteoEstado "Creado". tickets and price are converted here, so "007" is
                        // saved as 7.
                        viewModel.insertRifa(RifaData(
                            0,
                            sorteoTitulo = name,
                            sorteoNombre = details,
                            sorteoDetalle = description,
                            sorteoCantidad = tickets.toInt(),
                            sorteoPrecio = price.toInt(),
                            sorteoFecha = date,
                            sorteoHora = time,
                            sorteoEstado = "Creado",
                            sorteoImagen =finalImageUri
                        ))
                        // Confirmation is shown only after insertRifa returns; the reset below
                        // runs after it.
                        Toast.makeText(context, "Rifa guardada correctamente", Toast.LENGTH_SHORT).show()
                        // Reset values
                        name = ""
                        // All seven text fields and the image are cleared together, so a later
                        // visit to this route starts from an empty form.
                        details = ""
                        description = ""
                        tickets = ""
                        price = ""
                        date = ""
                        time = ""
                        // Imagen
                        imageUri = ""
                        // Enviar
                        controller.navigate(AllScreens.HomeScreen.screen){
                            // Pops every destination above the graph's start destination, saving
                            // their state. launchSingleTop avoids stacking a second home copy, and
                            // restoreState brings back any state previously saved for the home
                            // route.
                            popUpTo(controller.graph.startDestinationId){
                                saveState=true
                            }
                            launchSingleTop=true
                            restoreState=true
                        }
                    } catch (e: Exception) {
                        // On failure the fields keep their values, so the user can correct the
                        // number and press Guardar again.
                        Toast.makeText(context, "Ocurrió un error al guardar", Toast.LENGTH_SHORT).show()
                    }
                }
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary
            )
        ) { Text("Guardar") }
    }
    // Separates the fixed header from the scrolling form. Only the column below scrolls, so the
    // save button stays reachable.
    Spacer(modifier = Modifier.height(20.dp))
    //Contenedor de  SCROLL y Alinear el contenido
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scroll),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Nombre
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = name,
            onValueChange = {
                if (it.length <= 30) {
                    // An edit that would make the name longer than 30 characters is rejected
                    // whole, not truncated. Pasting 35 characters into an empty field leaves it
                    // empty and shows the toast.
                    name = it
                } else {
                    // The toast fires on every rejected edit, so holding a key at the limit
                    // repeats it.
                    Toast.makeText(context, "Máximo 30 caracteres permitidos", Toast.LENGTH_SHORT).show()
                }
            },
            label = {
                Text("Nombre")
            },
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
        // Vertical gap between the name and details fields.
        Spacer(
            modifier = Modifier.height(10.dp)
        )
        // Detalles
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = details,
            onValueChange = {
                if (it.length <= 40) {
                    // Same whole-edit rejection as the name, with a 40-character cap.
                    details = it
                } else {
                    Toast.makeText(context, "Máximo 40 caracteres permitidos", Toast.LENGTH_SHORT).show()
                }
            },
            label = {
                Text("Detalles")
            },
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
        // Gap before the description field.
        Spacer(modifier = Modifier.height(15.dp))
        // DESCRIPCION
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = description,
            onValueChange = {
                if (it.length <= 70) {
                    // The 70-character cap limits content, while maxLines = 2 only limits how many
                    // lines are shown at once.
                    description = it
                } else {
                    Toast.makeText(context, "Máximo 70 caracteres permitidos", Toast.LENGTH_SHORT).show()
                }
            },
            label = {
                Text("Descripción")
            },
            placeholder = {
                Text("Describe la rifa")
            },
            maxLines = 2,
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
        //BOLETOS Y PRECIO
        Spacer(modifier = Modifier.height(15.dp))
        // Both numeric fields take weight(1f), so they split the row width equally apart from the
        // 2.dp spacedBy gap.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Boletos
            OutlinedTextField(
                modifier = Modifier
                    .weight(1f),
                value = tickets,
                onValueChange = {
                    if (it.all { char -> char.isDigit() }) {
                        // all{} on an empty string returns true, so deleting every character is
                        // allowed. "12a" is rejected and the field keeps "12". Char.isDigit
                        // accepts any Unicode decimal digit, not only 0-9. The Phone keyboard can
                        // still offer symbols such as + or #, which this filter rejects.
                        tickets = it
                    } else {
                        Toast.makeText(context, "Solo se permiten números", Toast.LENGTH_SHORT).show()
                    }
                },
                label = {
                    Text("Boletos")
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone
                ),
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
            Spacer(modifier = Modifier.height(15.dp))
            // Precio
            OutlinedTextField(
                modifier = Modifier
                    .weight(1f),
                value = price,
                onValueChange = {
                    if (it.all { char -> char.isDigit() }) {
                        // Same digits-only rule as tickets. "0" passes here and would be saved as
                        // a price of 0, since the save check only tests for blank text.
                        price = it
                    } else {
                        Toast.makeText(context, "Solo se permiten números", Toast.LENGTH_SHORT).show()
                    }
                },
                label = {
                    Text("Precio")
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone
                ),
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
        //Fecha y hora
        Spacer(modifier = Modifier.height(12.dp))
        // Both fields are disabled and read-only, so tapping them opens no keyboard. The clickable
        // modifier on each field and on its icon opens the matching picker instead. The disabled*
        // colours are set to look like the enabled state, so the fields don't appear greyed out.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Fecha
            OutlinedTextField(
                modifier = Modifier
                    .weight(1f)
                    .clickable { showDatePicker = true },
                value = date,
                onValueChange = {},
                enabled = false,
                readOnly = true,
                label = {
                    Text("Fecha")
                },
                leadingIcon = {
                    Icon(
                        modifier = Modifier
                            .size(40.dp)
                            .padding(4.dp)
                            .clickable {
                                // The icon sets the same flag as the field, so a tap anywhere on
                                // the control opens the date picker. The DatePickerModal below
                                // writes the chosen string into date and clears the flag when
                                // dismissed.
                                showDatePicker = true
                            },
                        painter = painterResource(id = R.drawable.icon_fecha),
                        contentDescription = null
                    )
                },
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
                    disabledTextColor = MaterialTheme.colorScheme.onBackground,
                    disabledLeadingIconColor = MaterialTheme.colorScheme.secondary,
                    disabledIndicatorColor = MaterialTheme.colorScheme.primary
                )
            )
            // Ventana emergente de fecha
            DatePickerModal(
                showDialog = showDatePicker,
                onDismiss={
                    showDatePicker = false
                },
                onDateSelected={
                    date = it
                }
            )
            // HORA
            OutlinedTextField(
                modifier = Modifier
                    .weight(1f)
                    .clickable { showTimePicker = true },
                value = time,
                onValueChange = {},
                enabled = false,
                readOnly = true,
                label = {
                    Text("Hora")
                },
                leadingIcon = {
                    Icon(
                        modifier = Modifier
                            .size(40.dp)
                            .padding(4.dp)
                            .clickable {
                                // Same pattern for time. The TimePickerDialog placed after this
                                // row is driven by showTimePicker and writes the chosen string
                                // into time.
                                showTimePicker = true
                            },
                        painter = painterResource(id = R.drawable.icon_notificacion),
                        contentDescription = null
                    )
                },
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
                    disabledTextColor = MaterialTheme.colorScheme.onBackground,
                    disabledLeadingIconColor = MaterialTheme.colorScheme.secondary,
                    disabledIndicatorColor = MaterialTheme.colorScheme.primary
                )
            )
        }
        // Ventana emergente de hora
        TimePickerDialog(
            showTimeDialog = showTimePicker,
            onDismiss={showTimePicker=false },
            onTimeSelected={
                time = it
            }
        )
        // IMAGENES
        Spacer(modifier = Modifier.height(12.dp))
        // Start-aligned column so the image heading lines up with the left edge, while the scroll
        // column centres its other children.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Marks the image as optional, since the save check ignores it and falls back to the
            // default resource URI.
            Text(
                "Agregar imagen (opcional)",
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleSmall
            )
        }
        // Gap between the image heading and the preview row.
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The preview shows either the picked URI or the default drawable, through the
            // painter's ifEmpty choice. Tapping it opens the same document picker as the button,
            // filtered to any image MIME type. ContentScale.Crop fills the 120dp square and crops
            // the overflow.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .clip(RectangleShape)
                    .size(120.dp)
                    .background(Color.Gray)
                    .border(width = 1.dp, color = Color.White, shape = RectangleShape)
                    .clickable { launcher.launch(arrayOf("image/*")) },
                contentScale = ContentScale.Crop
            )
            // Holds the select and remove buttons beside the preview, padded 8.dp from it.
            Column(
                modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Button(
                    modifier = Modifier.height(40.dp),
                    onClick = {
                        launcher.launch(arrayOf("image/*"))
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.green_button),
                        contentColor = colorResource(R.color.white)
                    )
                ) {
                    // Label for the picker button.
                    Text("Seleccionar imagen")
                }
                // Gap between the two image buttons.
                Spacer(modifier = Modifier.height(8.dp))
                // Clearing imageUri to an empty string makes the painter show the default drawable
                // again. On save, the empty value is replaced by the default resource URI.
                Button(
                    modifier = Modifier.height(40.dp),
                    onClick = {
                        imageUri = ""
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.red_button),
                        contentColor = colorResource(R.color.white)
                    )
                ) {
                    // Label for the button that returns the preview to the default image.
                    Text("Quitar imagen")
                }
            }
        }
    }
}
