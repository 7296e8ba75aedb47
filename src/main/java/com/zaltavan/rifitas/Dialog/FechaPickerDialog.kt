/*
 * Shows a Material 3 date picker dialog while showDialog is true and reports the picked day to
 * onDateSelected as a day/month/year string. The picker state is remembered outside the visibility
 * check, and both dialog buttons read or close through it. The confirm button turns the selected
 * millis into a text date, passes it on, then calls onDismiss. Cancelling, or tapping outside the
 * dialog, only calls onDismiss. The caller owns showDialog and must set it to false in onDismiss,
 * or the dialog stays on screen.
 */
package com.zaltavan.rifitas.Dialog

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import java.time.Instant
import java.time.ZoneId

/**
 * Opts in because DatePickerDialog, DatePicker and rememberDatePickerState are experimental
 * Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerModal(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onDateSelected: (String) -> Unit
) {
    // Created before the showDialog check, so a chosen day survives hiding and reopening the
    // dialog as long as this composable stays in composition.
    val datePickerState = rememberDatePickerState()
    // A plain local, not remembered state, so it goes back to empty on every recomposition and
    // only carries the formatted text inside the click handler.
    var selectedDate = ""

    // When false, nothing is drawn, but the remembered picker state above is kept.
    if (showDialog) {

        // The date is only sent from the confirm button; dismissing or cancelling sends no value.
        DatePickerDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                Button(
                    onClick = {
                        // Convierte la fecha seleccionada (en UTC) a día/mes/año
                        datePickerState.selectedDateMillis?.let { millis ->
                            val date = Instant.ofEpochMilli(millis)
                                .atZone(ZoneId.of("UTC"))
                                .toLocalDate()
                            // The picker reports the selected day as UTC midnight, so reading it
                            // in UTC keeps local offsets from moving it to the day before or
                            // after. The string is not zero-padded, so day 5 of month 3 gives
                            // "5/3/" followed by the year.
                            selectedDate = "${date.dayOfMonth}/${date.monthValue}/${date.year}"
                            // Runs before onDismiss, so the caller has the date before it hides
                            // the dialog. With no day selected the let block is skipped and the
                            // dialog stays open.
                            onDateSelected(selectedDate)
                            // Closes the dialog only after a date has been sent.
                            onDismiss()
                        }
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary, // Botón principal
                        contentColor = MaterialTheme.colorScheme.onPrimary // Texto del botón
                    ),
                    content = ComposableSingletonsFechaPickerDialog.selectButtonText
                )
            },
            dismissButton = {
                OutlinedButton(
                    onClick = onDismiss,
                    content = ComposableSingletonsFechaPickerDialog.cancelButtonText
                )
            },
            colors = DatePickerDefaults.colors(
                containerColor = MaterialTheme.colorScheme.background // Fondo del DatePicker
            )
        ) {
            // Uses the same state the confirm button reads, so whatever is selected here is what
            // gets sent. Most text and icon colors follow the theme's primary color, and the
            // selected day uses secondary.
            DatePicker(
                state = datePickerState,
                colors = DatePickerDefaults.colors(
                    containerColor = MaterialTheme.colorScheme.background, // Fondo
                    titleContentColor = MaterialTheme.colorScheme.primary, // Texto del mes/año
                    headlineContentColor = MaterialTheme.colorScheme.primary, // Texto del título
                    weekdayContentColor = MaterialTheme.colorScheme.primary, // Texto de los días de la semana
                    subheadContentColor = MaterialTheme.colorScheme.primary, // Texto de encabezado
                    selectedDayContainerColor = MaterialTheme.colorScheme.secondary, // Día seleccionado
                    selectedDayContentColor = MaterialTheme.colorScheme.onSecondary, // Texto del día seleccionado
                    dayContentColor = MaterialTheme.colorScheme.primary, // Texto normal de días
                    todayContentColor = MaterialTheme.colorScheme.primary, // Texto del día actual
                    todayDateBorderColor = MaterialTheme.colorScheme.secondary, // Borde del día actual
                    disabledDayContentColor = MaterialTheme.colorScheme.primary, // Texto de días deshabilitados
                    navigationContentColor = MaterialTheme.colorScheme.primary, // Flechas de navegación
                    yearContentColor = MaterialTheme.colorScheme.primary, // Texto de selección de año
                    disabledYearContentColor = MaterialTheme.colorScheme.surface, // Años deshabilitados
                    dateTextFieldColors = TextFieldDefaults.colors(
                        disabledContainerColor = MaterialTheme.colorScheme.onSurface,
                        disabledTextColor = MaterialTheme.colorScheme.onSurface,
                        disabledLabelColor = Color.White,
                        unfocusedContainerColor = Color.Transparent,
                        focusedContainerColor = Color.Transparent,
                        unfocusedIndicatorColor = MaterialTheme.colorScheme.onSurface,
                        unfocusedLabelColor = MaterialTheme.colorScheme.onSurface,
                        focusedPlaceholderColor = MaterialTheme.colorScheme.primary,
                        focusedTextColor = MaterialTheme.colorScheme.primary,
                        errorContainerColor = Color.Transparent
                    ) // Campo de texto para escribir la fecha
                )
            )
        }

    }
}
