/*
 * Shows a modal clock-face time picker while the caller's flag is set and reports the chosen time
 * as formatted text. The picker state is created outside the visibility check, so the last hour
 * and minute survive closing the dialog as long as the composable stays in composition. Confirming
 * reads the state, formats it, calls onTimeSelected and then onDismiss. Cancelling or dismissing
 * only calls onDismiss. The caller owns showTimeDialog and must clear it in onDismiss, because
 * nothing here changes it.
 */
package com.zaltavan.rifitas.Dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * onTimeSelected receives only a string such as "02:05 PM", not the raw hour and minute, so a
 * caller that needs numbers must parse it with the same pattern and locale.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerDialog(
    showTimeDialog: Boolean,
    onDismiss: () -> Unit,
    onTimeSelected: (String) -> Unit,
) {
    // Use remember to store TimePickerState
    val timeState = rememberTimePickerState(
        initialHour = 12,
        initialMinute = 0,
        is24Hour = false // El picker usa el formato de 12 horas
    )

    // When false nothing is drawn, but timeState is still remembered, so reopening shows the
    // previous selection rather than 12:00.
    if (showTimeDialog) {
        // Tapping outside or pressing back calls onDismiss without onTimeSelected, the same as the
        // cancel button.
        Dialog(onDismissRequest = onDismiss) {
            // The width follows the picker's intrinsic minimum, so the dialog wraps the clock
            // instead of stretching.
            Surface(
                modifier = Modifier.width(IntrinsicSize.Min),
                shape = MaterialTheme.shapes.extraLarge,
                tonalElevation = 6.dp
            ) {
                Column(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.background)
                        .padding(24.dp)
                ) {
                    // Every color comes from the theme except the period selector border, which is
                    // fixed white.
                    TimePicker(
                        state = timeState,
                        colors = TimePickerDefaults.colors(
                            // Color principal para el contenedor de selección de hora
                            clockDialColor = MaterialTheme.colorScheme.primary,
                            // Color del texto seleccionado en el reloj
                            clockDialSelectedContentColor = MaterialTheme.colorScheme.onPrimary,
                            clockDialUnselectedContentColor = MaterialTheme.colorScheme.surface,
                            selectorColor = MaterialTheme.colorScheme.secondary,
                            periodSelectorBorderColor = Color.White,
                            periodSelectorSelectedContainerColor = MaterialTheme.colorScheme.secondary,
                            periodSelectorUnselectedContainerColor = MaterialTheme.colorScheme.primary,
                            timeSelectorSelectedContainerColor = MaterialTheme.colorScheme.primary,
                            timeSelectorUnselectedContainerColor = MaterialTheme.colorScheme.onSurface,
                            timeSelectorSelectedContentColor = MaterialTheme.colorScheme.onPrimary,
                            timeSelectorUnselectedContentColor = MaterialTheme.colorScheme.surface,
                        ),
                    )

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        horizontalArrangement = Arrangement.End
                    ) {
                        // Cancel only calls onDismiss. Its label content comes from
                        // ComposableSingletonsHoraPickerDialog.
                        TextButton(onClick = onDismiss, content = ComposableSingletonsHoraPickerDialog.cancelButtonText)
                        Spacer(modifier = Modifier.width(8.dp))
                        // timeState.hour is 0–23 even in 12-hour mode, so it is set as
                        // HOUR_OF_DAY. For example, hour 14 and minute 5 format to "02:05 PM"
                        // under an English default locale; the AM/PM marker follows
                        // Locale.getDefault(). The date and seconds come from the current time,
                        // but the pattern drops them. onTimeSelected runs before onDismiss, so the
                        // caller has the value before hiding the dialog.
                        Button(onClick = {
                            // Obtener la hora seleccionada
                            val selectedHour = timeState.hour
                            val selectedMinute = timeState.minute

                            // Formatear la hora en formato de 12 horas (hh:mm a)
                            val calendar = Calendar.getInstance().apply {
                                set(Calendar.HOUR_OF_DAY, selectedHour)
                                set(Calendar.MINUTE, selectedMinute)
                            }

                            val formatter = SimpleDateFormat("hh:mm a", Locale.getDefault())
                            val formattedTime = formatter.format(calendar.time)

                            // Devolver la hora seleccionada
                            onTimeSelected(formattedTime)
                            onDismiss()  // Cerrar el diálogo de selección de hora
                        }, content = ComposableSingletonsHoraPickerDialog.acceptButtonText)
                    }
                }
            }
        }
    }
}
