/*
 * Shows a form for editing the buyer and payment status of one raffle number, then writes the
 * changes back through RifaViewModel. On entry it asks the view model to load the number for the
 * given raffle. It then collects the numeroSeleccionado and compradorEspecifico flows and copies
 * their values into local text and status state. The user edits only that local state. The
 * Actualizar button validates it, builds a DatoComprador and a copy of the selected number, passes
 * both to actualizarDatosNumero, and pops the back stack. So the load must finish before a save
 * can work.
 */
package com.zaltavan.rifitas.screens.detalles

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import com.zaltavan.rifitas.R
import com.zaltavan.rifitas.ads.FunctionalNativeAd
import com.zaltavan.rifitas.data.DatoComprador
import com.zaltavan.rifitas.data.EstadoPago
import com.zaltavan.rifitas.data.RifaViewModel

/**
 * numero and sorteoId pick which number of which raffle to load; navController is used only to
 * leave the screen, from the back arrow and after a save attempt.
 */
@Composable
fun EditarNumeroScreen(
    numero: Int,
    sorteoId: Int,
    rifaViewModel: RifaViewModel = hiltViewModel(),
    navController: NavController
) {
    // Both values are nullable, as the ?.let and !! uses below show; the form reads them only in
    // the copy step and in the save step, never by binding fields to them directly.
    val numeroSeleccionado by rifaViewModel.numeroSeleccionado.collectAsState()
    val compradorEspecifico by rifaViewModel.compradorEspecifico.collectAsState()

    val context = LocalContext.current

   // Keyed only on numero, so it runs once per distinct number; a change in sorteoId alone does
   // not restart the load.
   LaunchedEffect(numero) {
       rifaViewModel.cargarNumeroPorNumeroyRifa(numero , sorteoId)
   }

    // Local editable copies that start empty, with status DISPONIBLE. remember keeps them across
    // recompositions but not across configuration changes.
    var nombre by remember { mutableStateOf("") }
    var telefono by remember { mutableStateOf("") }
    var pagoParcial by remember { mutableStateOf("") }
    var estadoPago by remember { mutableStateOf(EstadoPago.DISPONIBLE) } // Estado del check

    // Restarts whenever either flow emits a new value and overwrites whatever the user has typed
    // with the stored data; a null value leaves the matching fields untouched.
    LaunchedEffect(compradorEspecifico, numeroSeleccionado) {
        compradorEspecifico?.let {
            nombre = it.nombreComprador
            telefono = it.numeroTelefono
        }
        numeroSeleccionado?.let {
            pagoParcial = it.pagoParcial
            // Maps the stored status string to the enum. Any other text falls back to DISPONIBLE,
            // and DISPONIBLE has no checkbox below, so then no box appears ticked.
            estadoPago = when (it.estado) {
                "PAGADO" -> EstadoPago.PAGADO
                "RESERVADO" -> EstadoPago.RESERVADO
                "PAGOPARCIAL" -> EstadoPago.PAGOPARCIAL
                else -> EstadoPago.DISPONIBLE
            }
        }
    }

    // The whole screen scrolls, so the optional amount field and the ad below the form stay
    // reachable on short screens.
    Column (modifier = Modifier
        .background(MaterialTheme.colorScheme.background)
        .verticalScroll(rememberScrollState())){
        Row(modifier = Modifier.fillMaxWidth()){
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(
                    painter = painterResource(id = R.drawable.flecha_regreso),
                    contentDescription = "Regresar",
                    tint = MaterialTheme.colorScheme.onBackground,
                    modifier = Modifier.size(28.dp)

                )
            }
            Spacer(Modifier.weight(1f))
            // Requires a non-blank name and phone, and asks for a partial amount only under
            // PAGOPARCIAL. Example: PAGOPARCIAL with "50" passes, while "" or "0" shows the
            // completion toast and keeps the screen open.
            Button(onClick = {
                if (nombre.isNotBlank() && telefono.isNotBlank() && (estadoPago != EstadoPago.PAGOPARCIAL || (pagoParcial.isNotBlank() && pagoParcial != "0"))) {
                    try {
                        // A zero id is used when no buyer was loaded, so the view model then
                        // receives a buyer with no existing id.
                        val comprador = DatoComprador(
                            idComprador = compradorEspecifico?.idComprador ?: 0,
                            nombreComprador = nombre,
                            numeroTelefono = telefono
                        )
                        // If no number was loaded, the !! throws and the catch shows the error
                        // toast. The status is stored as the enum name, which matches the strings
                        // parsed above, and the amount is blanked for any status other than
                        // PAGOPARCIAL.
                        val numeroActualizado = numeroSeleccionado!!.copy(
                            estado = estadoPago.name,
                            pagoParcial = if (estadoPago == EstadoPago.PAGOPARCIAL) pagoParcial else ""
                        )
                        rifaViewModel.actualizarDatosNumero(comprador, numeroActualizado)

                        // Shown once actualizarDatosNumero returns without throwing.
                        Toast.makeText(context, "Datos actualizados correctamente", Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        Toast.makeText(context, "Ocurrió un error al actualizar", Toast.LENGTH_SHORT).show()
                    }
                    // Runs after both success and failure, so the screen closes even when the
                    // error toast was shown.
                    navController.popBackStack()
                } else {
                    Toast.makeText(context, "Completa todos los campos antes de actualizar", Toast.LENGTH_SHORT).show()
                }
            }) {
                Text(text = "Actualizar")
            }


        }
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(text = "Editar número", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleLarge)
            Text(text = "Edita los datos del comprador", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleSmall)
            Spacer(Modifier.height(12.dp))
            Text(text = "Número: $numero",
                style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(12.dp))

            OutlinedTextField(
                value = nombre,
                onValueChange = {
                    if (it.length <= 40) {
                        nombre = it
                    } else {
                        Toast.makeText(context, "Máximo 40 caracteres permitidos", Toast.LENGTH_SHORT).show()
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Nombre del comprador") },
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

            Spacer(Modifier.height(8.dp))

            OutlinedTextField(
                value = telefono,
                onValueChange = {
                    if (it.length <= 18) {
                        telefono = it
                    } else {
                        Toast.makeText(context, "Máximo 18 caracteres permitidos", Toast.LENGTH_SHORT).show()
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Teléfono") },
                keyboardOptions = KeyboardOptions(keyboardType = androidx.compose.ui.text.input.KeyboardType.Phone),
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

            Spacer(Modifier.height(12.dp))

            Row{
                // The three checkboxes act as one choice: each is ticked only while it equals
                // estadoPago. Tapping a ticked box sets the same value again, so a box cannot be
                // unticked back to DISPONIBLE.
                listOf(
                    EstadoPago.PAGADO to "Pagado",
                    EstadoPago.RESERVADO to "Reservar",
                    EstadoPago.PAGOPARCIAL to "Abonar"

                ).forEach { (estado, texto) ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Picking Pagado or Reservar clears the amount, so an old figure does not
                        // come back if Abonar is chosen again.
                        Checkbox(
                            checked = estadoPago == estado,
                            onCheckedChange = {
                                estadoPago = estado
                                if (estado != EstadoPago.PAGOPARCIAL) pagoParcial = ""
                            },
                            colors = androidx.compose.material3.CheckboxDefaults.colors(
                                checkedColor = MaterialTheme.colorScheme.primary,
                                uncheckedColor = MaterialTheme.colorScheme.onBackground
                            )
                        )
                        Text(texto)
                        Spacer(Modifier.height(2.dp))
                    }
                }
            }

            // The amount field is composed only under PAGOPARCIAL; its text lives in pagoParcial
            // until another status clears it.
            if (estadoPago == EstadoPago.PAGOPARCIAL) {
                OutlinedTextField(
                    value = pagoParcial,
                    onValueChange = {
                        if (it.all { char -> char.isDigit() }) {
                            pagoParcial = it
                        } else {
                            Toast.makeText(context, "Solo se permiten números", Toast.LENGTH_SHORT).show()
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Pago parcial") },
                    keyboardOptions = KeyboardOptions(keyboardType = androidx.compose.ui.text.input.KeyboardType.Phone),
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
            // A native ad closes the column, below the form.
            FunctionalNativeAd(adUnitId = "ca-app-pub-0000000000000000/0000000000")
        }

    }

}
