/*
 * Builds the home screen in Jetpack Compose. It collects the raffle list from the view model and
 * shows a terms dialog until the user has accepted the terms. It then renders either an
 * empty-state view or a scrolling list of raffle cards mixed with ad banners. HomeScreen owns the
 * dialog flag and the flow collection and passes the current list down to BodyContentHome, which
 * chooses the empty or list branch. Each list row is a CardViewContent whose button navigates to
 * the detail route for that raffle's id.
 */
package com.zaltavan.rifitas.screens

import android.app.Activity
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zaltavan.rifitas.Dialog.TerminosDialog
import com.zaltavan.rifitas.R
import com.zaltavan.rifitas.ads.AdBanner
import com.zaltavan.rifitas.data.RifaData
import com.zaltavan.rifitas.data.RifaViewModel
import com.zaltavan.rifitas.data.hasAcceptedTerms
import com.zaltavan.rifitas.data.saveAcceptedTerms
import kotlinx.coroutines.launch

/**
 * Entry composable for the home route; the view model defaults to the one Hilt provides for the
 * current navigation owner, so callers normally pass only the NavController.
 */
@Composable
fun HomeScreen(
    navController: NavController,
    model: RifaViewModel = hiltViewModel()
) {
    // Recomposes the screen each time the view model's raffle flow emits a new list, so cards
    // appear or disappear without any manual refresh.
    val rifas by model.todoRifa.collectAsState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Starts false, so the dialog stays hidden until the stored acceptance has been read; a
    // first-time user briefly sees the screen before the dialog appears.
    var showDialog by remember { mutableStateOf(false) }

    // Verificar si se aceptaron los términos al iniciar
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this check runs once when the screen enters composition, not on every
        // recomposition.
        val accepted = hasAcceptedTerms(context)
        if (!accepted) {
            showDialog = true
        }
    }
    // Mostrar el diálogo de términos si es necesario
    if (showDialog) {
        TerminosDialog(
            onAcceptClick = {
                coroutineScope.launch {
                    // The flag is cleared only after the save call returns inside the coroutine,
                    // so the dialog stays up until acceptance has been persisted.
                    saveAcceptedTerms(context)
                    showDialog = false
                }
            },
            onCancelClick = {
                showDialog = false
                (context as? Activity)?.run {
                    // Finishes this activity and every activity below it in the same task, then
                    // ends the process; if the context is not an Activity, cancelling only hides
                    // the dialog.
                    ActivityCompat.finishAffinity(this)
                    System.exit(0)
                }
            }
        )
    }
    // Screen-wide padding and background; BodyContentHome emits its header and list directly into
    // this column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Passes the collected list down, so BodyContentHome recomposes whenever the flow emits.
        BodyContentHome(navController, rifas)
    }
}

/**
 * Draws the title and tagline, then either the empty state or the list. It emits several siblings
 * straight into the caller's Column instead of wrapping them in its own container.
 */
@Composable
fun BodyContentHome(
    navController: NavController,
    rifas: List<RifaData>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // Título
        Text(
            text = "Rifitas",
            color = MaterialTheme.colorScheme.onSecondary,
            fontSize = 24.sp,
            fontWeight = FontWeight.ExtraBold
        )
        // Lema
        Text(
            text = "🏆 Tu app para crear rifas fácilmente",
            color = MaterialTheme.colorScheme.onSecondary,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
    // An empty list shows the illustration and hint instead of the list header, so the ad banners
    // appear only once at least one raffle exists.
    if (rifas.isEmpty()) {
        ContentWithoutRifa()
    } else {
        Spacer(modifier = Modifier.height(30.dp))
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Rifas en proceso",
                color = MaterialTheme.colorScheme.onSecondary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(6.dp))

            LazyColumn(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Row count is the raffles plus the ads. With one raffle that gives 2 rows: the
                // card, then an ad at index 1. With 5 raffles it gives 5 + 5/2 = 7 rows: cards at
                // 0,1,3,4,6 and ads at 2 and 5. Every third row is an ad once there are two or
                // more raffles.
                items(rifas.size + (if (rifas.size < 2) 1 else rifas.size / 2)) { index ->
                    if (index == rifas.size && rifas.size < 2) {
                        // Mostrar un anuncio si tienes menos de 2 rifas en el último index
                        AdBanner()
                    } else if ((index + 1) % 3 == 0 && rifas.size >= 2) {
                        // Mostrar un anuncio en cada tercer index
                        AdBanner()
                    } else {
                        // Subtracts the number of ad rows before this index (index / 3). For 5
                        // raffles, index 3 maps to raffle 2 and index 6 maps to raffle 4, so no
                        // raffle is skipped or repeated.
                        val rifa =
                            rifas.getOrNull(index - index / 3) // Ajustar index para anuncios
                        // getOrNull returns null past the end of the list, and then the row draws
                        // nothing instead of throwing.
                        rifa?.let { CardViewContent(rifa, navController) }
                    }
                }
            }
        }
    }
}

/**
 * One raffle card with a thumbnail, title, date and quantity. Its button is the card's only
 * navigation entry point.
 */
@Composable
fun CardViewContent(
    rifa: RifaData,
    navController: NavController
) {
    Card(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 12.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        Row(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.onPrimary)
                .fillMaxWidth()
                .padding(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Fixed 120 by 120 frame with a gray rounded border; the image inside is clipped to
            // the same 10 dp radius, so the border and the photo corners line up.
            Box(
                modifier = Modifier
                    .width(120.dp)
                    .height(120.dp)
                    .border(
                        width = 1.dp,
                        color = Color.Gray,
                        shape = RoundedCornerShape(10.dp)
                    )
            ) {
                // The stored image string is parsed as a Uri and loaded asynchronously by Coil;
                // the Box keeps its size while the image is loading.
                Image(
                    painter = rememberAsyncImagePainter(Uri.parse(rifa.sorteoImagen)),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Crop
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            Column(
                modifier = Modifier.padding(10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = rifa.sorteoTitulo,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Date and quantity are limited to one line each, so long values cannot grow the
                // card's height.
                Text(
                    text = "Fecha: ${rifa.sorteoFecha}",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 16.sp,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = "Cantidad: ${rifa.sorteoCantidad}",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 16.sp,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // Builds the detail route by appending the raffle id as a path segment, for
                    // example the detail screen name followed by "/7" for id 7.
                    Button(
                        onClick = { navController.navigate("${AllScreens.DetailScreen.screen}/${rifa.sorteoId}") },
                        modifier = Modifier
                            .height(40.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = MaterialTheme.colorScheme.onPrimary
                        ),
                    ) {
                        Text("Ver rifa")
                    }
                }
            }
        }
    }
}

/**
 * Empty-state view shown when the list has no raffles. Its faded text and looping arrow point the
 * user toward the create action.
 */
@Composable
fun ContentWithoutRifa() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 0.7 alpha is applied through a graphics layer, so the drawable is dimmed without
        // changing the resource itself.
        Image(
            painter = painterResource(id = R.drawable.caja_vacia),
            contentDescription = "No hay rifas",
            modifier = Modifier
                .size(200.dp)
                .graphicsLayer(alpha = 0.7f)
        )
        // Text uses onSecondary at 30% alpha, matching the faded look of the illustration and the
        // arrow.
        Text(
            text = "¡No tienes rifas aún!",
            modifier = Modifier.padding(horizontal = 32.dp),
            color = MaterialTheme.colorScheme.onSecondary.copy(alpha = 0.3f),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = "Crea tu rifa presionando 'Crear'",
            modifier = Modifier.padding(horizontal = 32.dp),
            color = MaterialTheme.colorScheme.onSecondary.copy(alpha = 0.3f),
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal
        )
        // Flecha indicadora
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.flecha_abajo))
        // The composition is null until the raw resource finishes loading, so the animation area
        // stays blank at first. IterateForever then loops it for as long as this view is shown.
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .size(150.dp)
                .alpha(0.3f),
            iterations = LottieConstants.IterateForever
        )
    }
}
