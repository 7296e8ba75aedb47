/*
 * Shows one raffle by id: a header with image, actions and details, then name search, category
 * filter, sold count and a grid of its numbers colored by state. BodyDetailsContent first hands
 * sorteoId to RifaViewModel, then reads everything else from the view model's StateFlows: raffle,
 * filtered numbers, buyer names, search and filter text, and sold count. It shows a spinner until
 * the raffle arrives. Two pieces of local state record the tapped number and which sheet is open.
 * Tapping a number with no buyer opens the sale sheet, which inserts a buyer and then the number.
 * Tapping a number that has a buyer opens the info sheet, with edit, delete and share.
 */
package com.zaltavan.rifitas.screens.detalles

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.zaltavan.rifitas.R
import com.zaltavan.rifitas.ads.ShareViewModel
import com.zaltavan.rifitas.data.DatoComprador
import com.zaltavan.rifitas.data.NumeroRifa
import com.zaltavan.rifitas.data.RifaData
import com.zaltavan.rifitas.data.RifaViewModel
import com.zaltavan.rifitas.screens.AllScreens
import com.zaltavan.rifitas.share.compartirRifaCompleta
import com.zaltavan.rifitas.share.compartirTarjeta
import androidx.compose.foundation.layout.RowScope

/**
 * Puts the screen background behind the content and passes the same view model down, so the body
 * and this wrapper share one instance.
 */
@Composable
fun DetailScreen(
    navController: NavController,
    sorteoId: Int,
    viewModel: RifaViewModel = hiltViewModel()
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
            BodyDetailsContent(
                navController = navController,
                sorteoId = sorteoId,
                viewModel = viewModel
            )
    }
}

/**
 * The view model is the single source for data and for the search and filter text. This composable
 * only keeps the tapped number and the open sheet, and forwards user input back to the view model.
 */
@Composable
fun BodyDetailsContent(
    navController: NavController,
    sorteoId: Int,
    viewModel: RifaViewModel = hiltViewModel(),
    shareViewModel: ShareViewModel = hiltViewModel()
) {

    // Sharing and the toast need an Activity; `as?` gives null instead of throwing when the
    // context is not one.
    val activity = LocalContext.current as? Activity

    // Para saber qué número se seleccionó
    var numeroLocalSeleccionado by remember  { mutableStateOf<NumeroRifa?>(null) }

    // Collected so recomposition follows the view model's selection. The local selection above is
    // the number that actually gets passed to the sheets.
    val numeroSeleccionado by viewModel.numeroSeleccionado.collectAsState()

    // Buyer of the tapped number, loaded by cargarNumeroPorNumeroyRifa. The info sheet and the
    // share card show it.
    val compradorEspecifico by viewModel.compradorEspecifico.collectAsState()

    val searchText by viewModel.searchText.collectAsState()
    val filterText by viewModel.filterText.collectAsState()

    // Decides which panel the tapped number opens. NONE hides both sheets even while a number
    // stays selected.
    val sheet = remember { mutableStateOf(SheetType.NONE) }


    // Keyed on Unit, so it runs once when the body enters composition and is not repeated on
    // recomposition. The flows below depend on the raffle id set here.
    LaunchedEffect(Unit) {
        viewModel.setRifaId(sorteoId)
    }

    val rifaData by viewModel.rifaFlow.collectAsState()

    val numerosFiltrados by viewModel.numerosFiltradosFlow
        .collectAsState()

    val nombresCompradores by viewModel.nombresCompradoresFlow
        .collectAsState()

    val hayBusqueda by viewModel.hayBusquedaFlow
        .collectAsState()

    val vendidos by viewModel.vendidosFlow
        .collectAsState()

    val configuration = LocalConfiguration.current
    // screenWidthDp is the current configuration's width, so the column count is recomputed after
    // rotation.
    val screenWidth =  configuration.screenWidthDp.dp
    val itemWidth = 60.dp
    // For example, a 360dp screen gives 360/60 = 6 columns. A 200dp screen gives 3.33, truncated
    // to 3 and then raised to the minimum of 4.
    val columns = (screenWidth / itemWidth).toInt().coerceAtLeast(4)

    // Until the raffle has loaded, only the spinner is composed. The early return skips the
    // sheets, header and grid, so the code below can rely on rifaData being non-null.
    if (rifaData == null) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
        return
    }

    // A sheet is composed only when a number has been tapped; sheet.value then chooses which one.
    numeroLocalSeleccionado?.let { numeroRifa ->

        Log.e("TEST", "Click en numero: ${numeroSeleccionado?.numero}")
        Log.e("TEST", "Sheet: ${sheet.value}")

        // Every close path sets sheet back to NONE and calls clearSeleccionado.
        when (sheet.value) {

            // INFO is chosen for numbers that already have a compradorId.
            SheetType.INFO -> {
                // Edit navigates to EditarScreen with the number and the raffle id as path
                // segments, then closes the sheet. Delete passes the buyer id and number id to the
                // view model. Share builds a card from this number, its buyer and the raffle.
                InfoNumeroSeleccionado(
                    numeroRifa = numeroRifa,
                    comprador = compradorEspecifico,
                    visible = true,
                    onDismiss = {
                        sheet.value = SheetType.NONE
                        viewModel.clearSeleccionado()
                    },
                    onEdit = {
                        navController.navigate(
                            "${AllScreens.EditarScreen.screen}/${numeroRifa.numero}/${rifaData!!.sorteoId}"
                        )
                        sheet.value = SheetType.NONE
                        viewModel.clearSeleccionado()
                    },
                    onDelete = { compradorId, numeroId ->
                        viewModel.deleteCompradorNumero(compradorId, numeroId)
                    },
                    onShare = {
                        compartirTarjeta(
                            activity!!,
                            numeroRifa,
                            compradorEspecifico,
                            rifaData!!,
                            shareViewModel
                        )
                    }
                )
            }

            // VENTA is chosen for numbers with no buyer. onSave's name and phone go into the buyer
            // row, while its status and partial payment become estado and pagoParcial on the
            // number row.
            SheetType.VENTA -> {
                // The buyer row is inserted first. Its returned id is then stored as
                // compradorId on the new number row, which links the number to that buyer.
                NumeroSeleccionadoVenta(
                    numeroSeleccionado = numeroRifa.numero,
                    visible = true,
                    onSave = { nombre, telefonoNum, status, pago ->

                        viewModel.insertComprador(
                            DatoComprador(
                                0,
                                nombreComprador = nombre,
                                numeroTelefono = telefonoNum
                            )
                        ) { compradorId ->

                            viewModel.insertNumeroComprador(
                                NumeroRifa(
                                    id = 0,
                                    numero = numeroRifa.numero,
                                    estado = status,
                                    pagoParcial = pago,
                                    sorteoId = sorteoId,
                                    compradorId = compradorId

                                )
                            )
                        }
                        sheet.value = SheetType.NONE
                        viewModel.clearSeleccionado()
                    },
                    onCancelar = {
                        sheet.value = SheetType.NONE
                        viewModel.clearSeleccionado()
                    }
                )
            }

            // Nothing is composed for NONE.
            SheetType.NONE -> {}
        }
    }

    Spacer(Modifier.height(10.dp))

    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {

        InformacionRifa(
            rifa = rifaData!!,
            navController = navController,
            activity = activity!!,
            numerosRifa = numerosFiltrados,
            viewModel = viewModel,
            shareViewModel = shareViewModel,
            onNombreSearchChanged = { viewModel.onSearchChange(it) },
            onCategoriaSeleccionada = { viewModel.onFilterChange(it ?: "TODOS") },
            nombreSearch = searchText,
            categoriaSeleccionada = filterText,
            vendidos = vendidos
        )

        Spacer(Modifier.height(8.dp))
        // An empty list shows a message above the still-empty grid. It reads "No hay
        // coincidencias" when a search or filter is active and "No hay números disponibles"
        // otherwise.
        if (numerosFiltrados.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // hayBusquedaFlow decides which of the two messages to show.
                Text(
                    text = if (hayBusqueda) "No hay coincidencias" else "No hay números disponibles" ,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // The fixed column count from the screen width makes each cell about 60dp wide, with 2dp
        // gaps.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // Cells are keyed by the raffle number, so numbers must be unique within the filtered
            // list. A tap records the number locally, asks the view model to load that number and
            // its buyer, and opens VENTA when compradorId is null, otherwise INFO.
            items(
                items = numerosFiltrados,
                key = { it.numero }
            ) { numeroRifa ->
                NumeroItem(
                    numero = numeroRifa.numero,
                    estado = numeroRifa.estado,
                    nombre = nombresCompradores[numeroRifa.numero],
                    onClick = { numero ->
                        numeroLocalSeleccionado = numeroRifa
                        viewModel.cargarNumeroPorNumeroyRifa(numero, sorteoId)
                        sheet.value = if (numeroRifa.compradorId == null) SheetType.VENTA else SheetType.INFO
                    }
                )
            }
        }
    }

}




/**
 * One square grid cell showing the number, with the buyer's name below it. Each of RESERVADO,
 * PAGOPARCIAL and PAGADO has its own fixed background color; any other estado uses the default
 * color. A null name leaves the second line blank. A tap reports the number back through onClick.
 */
@Composable
fun NumeroItem(
    numero: Int,
    estado: String,
    nombre: String?,
    onClick: (Int) -> Unit
) {
    //colores para los estados
    val bgColor = when(estado){
        "RESERVADO" -> Color(0xFFECA034)
        "PAGOPARCIAL" -> Color(0xFFEEF176)
        "PAGADO" -> Color(0xFF2ED374)
        else -> Color(0xFF8CD3E1)
    }

    // aspectRatio(1f) makes the cell as tall as its grid column is wide. The gray rounded border
    // is drawn over the state color.
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .background(bgColor, RoundedCornerShape(4.dp))
            .border(
                width = 2.dp,
                color = Color.Gray,
                shape = RoundedCornerShape(4.dp)
            )
            .clickable { onClick(numero)  },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(6.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Black text is used in both lines so it stays readable on every state color, whatever
            // the theme.
            Text(
                text          = numero.toString(),
                color         = Color.Black,
                style         = MaterialTheme.typography.titleSmall,
                textAlign     = TextAlign.Center,
            )
            // The name is held to one line so every cell keeps the same height.
            Text(
                text       = nombre ?: "",
                color      = Color.Black,
                fontSize   = 12.sp,
                maxLines   = 1,
                style      = MaterialTheme.typography.titleSmall
            )
        }
    }
}

/**
 * The raffle header card, followed by search, category filter and sold progress. It owns two
 * pieces of UI state: whether the details are expanded and whether the delete dialog is open.
 * Deleting, editing, going back and sharing all start here.
 */
@Composable
fun InformacionRifa(
    rifa: RifaData,
    navController: NavController,
    activity: Activity,
    numerosRifa: List<NumeroRifa>,
    viewModel: RifaViewModel,
    shareViewModel: ShareViewModel,
    onNombreSearchChanged: (String) -> Unit,
    onCategoriaSeleccionada: (String?) -> Unit,
    nombreSearch: String,
    categoriaSeleccionada: String?,
    vendidos: Int
) {

    // Toggled by tapping the details row; starts collapsed.
    var expanded          by remember { mutableStateOf(false) }
    // Set by the delete action and cleared by either of the dialog's buttons.
    var showDeleteDialog  by remember { mutableStateOf(false) }


    val sorteoCantidad = rifa.sorteoCantidad

    // Confirming closes the dialog, deletes the raffle by sorteoId, then navigates home.
    ConfirmarEliminacionDialog(
        showDialog = showDeleteDialog,
        onDismiss  = { showDeleteDialog = false },
        onConfirm  = {
            showDeleteDialog = false
            viewModel.deleteRifa(rifa.sorteoId)
            navController.navigate(AllScreens.HomeScreen.screen) {
                // The pattern matches the detail route, and inclusive removes the detail entry
                // too, so pressing back from home does not return to the deleted raffle.
                popUpTo("${AllScreens.DetailScreen.screen}/{sorteoId}") { inclusive = true }
            }
        }
    )

    Column(modifier = Modifier.fillMaxWidth()) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(10.dp)),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The Box is sized by the overlay Column. matchParentSize lets the image fill that
            // size without adding to it, so the image sits behind the whole header.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // Crop fills the header area and cuts off whatever overflows, keeping the image's
                // proportions.
                AsyncImage(
                    model = rifa.sorteoImagen,
                    contentDescription = null,
                    modifier = Modifier
                        .matchParentSize()
                        .clip(RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Crop
                )

                // The gradient runs from transparent at the top to solid surface at the bottom.
                // The upper image shows through, while the title and details lower down get a
                // near-opaque backdrop.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color.Transparent,
                                    MaterialTheme.colorScheme.surface.copy(alpha = 0.7f),
                                    MaterialTheme.colorScheme.surface.copy(alpha = 0.85f),
                                    MaterialTheme.colorScheme.surface.copy(alpha = 0.95f),
                                    MaterialTheme.colorScheme.surface
                                )
                            ),
                            shape = RoundedCornerShape(10.dp)
                        )
                        .padding(10.dp)
                ) {
                    // Positional arguments in order: back pops the stack, edit opens the raffle
                    // editor by id, delete opens the dialog, and the last one shares.
                    BotonActionDetalle(
                        { navController.popBackStack() },
                        { navController.navigate("${AllScreens.EditarScreen.screen}/${rifa.sorteoId}") },
                        { showDeleteDialog = true },
                        {
                            // Compartir la rifa completa solo está disponible hasta 100 números
                            if (rifa.sorteoCantidad > 100) {
                                Toast.makeText(
                                    activity,
                                    "No disponible para más de 100 números",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // numerosRifa is the filtered list, so only the numbers currently
                                // shown are shared.
                                compartirRifaCompleta(activity, rifa, numerosRifa, shareViewModel)
                            }
                        }
                    )

                    // Two lines at most, ending in an ellipsis; the end padding keeps the text off
                    // the card's right edge.
                    Text(
                        text = rifa.sorteoTitulo,
                        modifier = Modifier.padding(end = 10.dp),
                        style = MaterialTheme.typography.titleMedium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )

                    Spacer(modifier = Modifier.height(4.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each item gets weight 1, so date, time and price split the row into
                        // equal thirds.
                        InfoDetalleItem(R.drawable.icon_fecha, "Fecha", rifa.sorteoFecha, Modifier.weight(1f))

                        InfoDetalleItem(R.drawable.icon_reloj, "Hora", rifa.sorteoHora, Modifier.weight(1f))

                        // The price is shown with its default toString, with no currency
                        // formatting.
                        InfoDetalleItem(R.drawable.icon_moneda, "Costo", rifa.sorteoPrecio.toString(), Modifier.weight(1f))
                    }
                    Spacer(modifier = Modifier.width(4.dp))
                    // The whole column is clickable, and animateContentSize animates the height
                    // change when the details open or close.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { expanded = !expanded }
                            .animateContentSize()
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.icon_detalles),
                                contentDescription = null,
                                modifier = Modifier.size(26.dp),
                                tint = MaterialTheme.colorScheme.secondary.copy(alpha = 0.8f)
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(
                                "Detalles",
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                                style = MaterialTheme.typography.titleSmall
                            )
                        }
                        // The description and organizer are composed only while expanded.
                        AnimatedVisibility(visible = expanded) {
                            Column(modifier = Modifier.fillMaxWidth()) {
                                Text(
                                    rifa.sorteoDetalle,
                                    color = MaterialTheme.colorScheme.onSurface,
                                    style = MaterialTheme.typography.bodyLarge
                                )

                                Spacer(modifier = Modifier.height(4.dp))
                                Text(
                                    "Organizado por",
                                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                                    style = MaterialTheme.typography.titleSmall
                                )
                                Text(
                                    rifa.sorteoNombre,
                                    color = MaterialTheme.colorScheme.onSurface,
                                    style = MaterialTheme.typography.bodyLarge
                                )
                            }
                        }
                    }
                }

            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        // Search text comes from the view model, and each edit goes back to onSearchChange.
        BarraBusqueda(nombreSearch, onNombreSearchChanged)

        Spacer(Modifier.height(6.dp))

        // Options come from Categorias.categoriasItemRifa; the selection round-trips through the
        // view model's filterText.
        CategoriaSelectorRifa(
            categorias = Categorias.categoriasItemRifa,
            categoriaSeleccionada = categoriaSeleccionada,
            onCategoriaSeleccionada = onCategoriaSeleccionada
        )

        // Compares the sold count from the view model against the raffle's total number count.
        IndicadorNumerosVendidos(
            label = "Números vendidos",
            vendidos = vendidos,
            total = sorteoCantidad
        )
    }
}




/**
 * Composes nothing while showDialog is false. Tapping outside and pressing Cancelar both call
 * onDismiss; only Eliminar calls onConfirm.
 */
@Composable
fun ConfirmarEliminacionDialog(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    if (showDialog) {
        AlertDialog(
            onDismissRequest = { onDismiss() },
            confirmButton = {
                TextButton(
                    onClick = { onConfirm() }
                ) {
                    Text("Eliminar")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { onDismiss() }
                ) {
                    Text("Cancelar")
                }
            },
            title = { Text("Eliminar rifa") },
            text = { Text("¿Seguro que deseas eliminar esta rifa?") },
            containerColor = MaterialTheme.colorScheme.background,
            titleContentColor = MaterialTheme.colorScheme.onBackground,
            textContentColor = MaterialTheme.colorScheme.onBackground

        )
    }
}

/**
 * Title text in titleMedium, for a delete confirmation.
 */
@Composable
fun ConfirmarEliminacionTitulo() {
    Text(
        "Confirmar eliminación",
        style = MaterialTheme.typography.titleMedium
    )
}
/**
 * Message text stating the deletion cannot be undone.
 */
@Composable
fun EliminarRifaMensaje() {
    Text(
        "¿Estás seguro de que deseas eliminar esta rifa? Esta acción no se puede deshacer.",
            style = MaterialTheme.typography.titleSmall
    )
}
/**
 * The RowScope receiver means this can only be called inside a Row scope, such as a button's
 * content.
 */
@Composable
fun RowScope.EliminarTextoBoton() {
    Text(
        "Eliminar",
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.bodyLarge
    )
}
/**
 * Same as above, for the cancel label.
 */
@Composable
fun RowScope.CancelarTextoBoton() {
    Text(
        "Cancelar",
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.bodyLarge
    )
}

/**
 * "label: vendidos / total" over a bar filled in that proportion; an empty raffle shows an empty bar.
 */
@Composable
fun IndicadorNumerosVendidos(label: String, vendidos: Int, total: Int) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
            Text("$vendidos / $total", style = MaterialTheme.typography.titleSmall)
        }
        // For example, 25 sold out of 100 fills a quarter of the bar. The total > 0 check keeps a
        // zero total from dividing by zero.
        LinearProgressIndicator(
            progress = { if (total > 0) vendidos.toFloat() / total else 0f },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
