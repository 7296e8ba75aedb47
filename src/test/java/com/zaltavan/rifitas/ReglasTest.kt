/*
 * Checks the data rules under the screens. It covers RifaRepository and its DAOs on an in-memory
 * Room database, the list helpers for the number grid and its search, the flows the raffle view
 * model derives, and the ad view models. Each test gets a new database in abrir, closed in cerrar,
 * so generated ids restart at 1. The ad tests step Robolectric's main looper by hand, because ad
 * load failures are posted there rather than delivered at once.
 */
package com.zaltavan.rifitas

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.ads.AdRequest
import com.zaltavan.rifitas.ads.AppOpenAdManager
import com.zaltavan.rifitas.ads.NativeAdManager
import com.zaltavan.rifitas.ads.NativeAdViewModel
import com.zaltavan.rifitas.ads.ShareViewModel
import com.zaltavan.rifitas.data.DatoComprador
import com.zaltavan.rifitas.data.NumeroRifa
import com.zaltavan.rifitas.data.RifaViewModel
import com.zaltavan.rifitas.data.RifaViewModelNombresFlow
import com.zaltavan.rifitas.data.RifaViewModelPagadosFlow
import com.zaltavan.rifitas.data.hayBusqueda
import com.zaltavan.rifitas.data.rifaListaCompleta
import com.zaltavan.rifitas.data.rifaNumerosFiltrados
import com.zaltavan.rifitas.database.RifaRepository
import com.zaltavan.rifitas.database.RifasDatabase
import com.zaltavan.rifitas.database.entities.CompradorEntity
import com.zaltavan.rifitas.database.entities.NumeroRifaEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ReglasTest {
    private lateinit var db: RifasDatabase
    private lateinit var repo: RifaRepository

    @Before
    fun abrir() {
        // Opening validates the schema that RifasDatabase_Impl creates.
        db = Room.inMemoryDatabaseBuilder(contexto, RifasDatabase::class.java).build()
        repo = RifaRepository(db.getRifaDao(), db.getCompradorDao(), db.getNumeroRifaDao())
    }

    @After
    fun cerrar() = db.close()

    /**
     * Builds number n of raffle 1 with n + 100 in the first field, so a passed-in entry differs
     * from the 0 that rifaListaCompleta gives the numbers it fills in; numero(2, "PAGADO", 9) is
     * NumeroRifa(102, 2, "PAGADO", "", 1, 9).
     */
    private fun numero(n: Int, estado: String = "DISPONIBLE", compradorId: Int? = null) =
        NumeroRifa(n + 100, n, estado, "", 1, compradorId)

    @Test
    fun rifaDaoGuardaActualizaYBorraConSusNumeros() = runBlocking {
        val primera = repo.guardarRifa("Primera")
        val segunda = repo.guardarRifa("Segunda")
        // These ids hold only because the in-memory database is new for this test.
        assertEquals(listOf(1, 2), listOf(primera, segunda))

        // The copy carries the stored id, so the first raffle is the one whose title and price
        // change.
        repo.updateRifa(rifaDePrueba("Primera editada").copy(sorteoId = primera, sorteoPrecio = 99))
        val editada = repo.getRifaById(primera).first()!!
        assertEquals("Primera editada", editada.sorteoTitulo)
        assertEquals(99, editada.sorteoPrecio)
        assertEquals(listOf("Primera editada", "Segunda"), repo.getAllRifas().first().map { it.sorteoTitulo })

        // A number is sold first so the deletion can be seen to remove the raffle's numbers too.
        repo.venderNumero(primera, 4, "Ana", "PAGADO")
        repo.deleteRifa(primera)
        assertNull(repo.getRifaById(primera).first())
        assertTrue(repo.getNumerosByRifaId(primera).first().isEmpty())
        assertEquals(listOf(segunda), repo.getAllRifas().first().map { it.sorteoId })

        // Deleting through the DAO with the entity, not the repository's delete by id, must remove
        // the row as well.
        db.getRifaDao().deleteRifa(repo.getRifaById(segunda).first()!!)
        assertTrue(repo.getAllRifas().first().isEmpty())
    }

    @Test
    fun compradoresYNumerosPorElRepositorio() = runBlocking {
        val rifa = repo.guardarRifa("Rifa")
        val id = repo.insertComprador(CompradorEntity(0, "Ana", "555")).toInt()
        // Buyer ids are generated in sequence: the second insert gets the first plus one.
        assertEquals(id + 1, repo.insertComprador(CompradorEntity(0, "Beto", "556")).toInt())
        repo.insertNumeroComprado(NumeroRifaEntity(0, 7, "RESERVADO", "", rifa, id))
        val vendido = repo.getNumeroByNumeroAndRifa(7, rifa)!!
        assertEquals(id, vendido.compradorId)
        // The lookup needs both number and raffle, so number 7 under another raffle id is not
        // found.
        assertNull(repo.getNumeroByNumeroAndRifa(7, rifa + 1))

        repo.updateNumero(vendido.copy(estado = "PAGOPARCIAL", pagoParcial = "30"))
        repo.updateComprador(DatoComprador(id, "Ana Ruiz", "555"))
        assertEquals("30", repo.getNumeroByNumeroAndRifa(7, rifa)!!.pagoParcial)
        assertEquals("Ana Ruiz", repo.getCompradorById(id)!!.nombreComprador)

        // Freeing a number deletes its buyer, and the number goes with it.
        repo.deleteComprador(id)
        assertNull(repo.getCompradorById(id))
        assertNull(repo.getNumeroByNumeroAndRifa(7, rifa))
    }

    @Test
    fun laListaCompletaVaDeCeroACantidadMenosUno() {
        val rifa = rifaDePrueba("Rifa", cantidad = 4).copy(sorteoId = 1)
        val vendido = numero(2, "PAGADO", compradorId = 9)
        // With 4 tickets and number 2 sold, the result runs 0 through 3 and keeps the sold entry
        // as given. Each other number is filled in as available, with partial payment "0", first
        // field 0 and no buyer.
        val lista = rifaListaCompleta(rifa, listOf(vendido))
        assertEquals(listOf(0, 1, 2, 3), lista.map { it.numero })
        assertEquals(vendido, lista[2])
        assertEquals(NumeroRifa(0, 3, "DISPONIBLE", "0", 1, null), lista[3])
        assertTrue(rifaListaCompleta(null, listOf(vendido)).isEmpty())
    }

    @Test
    fun elFiltroPorEstadoYLaBusquedaPorNombre() {
        val lista = listOf(numero(0), numero(1, "PAGADO", 1), numero(2, "PAGOPARCIAL", 2), numero(3, "RESERVADO", 3))
        val nombres = mapOf(1 to "Ana", 2 to "Juana", 3 to "Beto")
        fun numeros(busqueda: String, filtro: String) = rifaNumerosFiltrados(lista, busqueda, filtro, nombres).map { it.numero }

        assertEquals(listOf(0, 1, 2, 3), numeros("", "Todos"))
        // The filter label maps to the stored state: "Pago parcial" selects PAGOPARCIAL.
        assertEquals(listOf(2), numeros("", "Pago parcial"))
        assertEquals(listOf(1), numeros("", "Pagado"))
        assertEquals(listOf(0), numeros("", "Disponible"))
        assertEquals(listOf(1, 2), numeros("AN", "TODOS"))
        assertEquals(listOf(1), numeros("an", "Pagado"))
        assertEquals(emptyList<Int>(), numeros("zzz", "Todos"))

        assertFalse(hayBusqueda("  ", "Todos"))
        assertTrue(hayBusqueda("a", "TODOS"))
        assertTrue(hayBusqueda("", "Reservado"))
    }

    @Test
    fun losNombresPorNumeroYLaCuentaDeVendidos() = runBlocking {
        val id = repo.insertComprador(CompradorEntity(0, "Ana", "555")).toInt()
        val lista = listOf(numero(1, "PAGADO", id), numero(2, "PAGADO", id + 50), numero(3, "RESERVADO"), numero(4), numero(5, "pagado"))
        // Names come from the repository by buyer id. Number 2's buyer has no row and gets "Sin
        // nombre". A number with no buyer shows "DISPONIBLE" when available and "RESERVADO"
        // otherwise, even the lowercase "pagado".
        val nombres = RifaViewModelNombresFlow(flowOf(lista), RifaViewModel(repo)).first()
        assertEquals(mapOf(1 to "Ana", 2 to "Sin nombre", 3 to "RESERVADO", 4 to "DISPONIBLE", 5 to "RESERVADO"), nombres)
        // Only the exact state "PAGADO" counts as paid: numbers 1 and 2, not 5.
        assertEquals(2, RifaViewModelPagadosFlow(flowOf(lista)).first())
    }

    @Test
    fun elAnuncioNativoFallidoNoSeGuardaYSePideOtraVez() {
        val viewModel = NativeAdViewModel(NativeAdManager(contexto, AdRequest.Builder().build()))
        val principal = shadowOf(Looper.getMainLooper())
        viewModel.fetchAd("unidad")
        // The failure is posted to the main looper, so work is pending right after fetchAd.
        assertFalse(principal.isIdle)
        principal.idle()
        assertNull(viewModel.nativeAd)
        viewModel.fetchAd("unidad")
        // After the failed load left nativeAd null, a second fetch starts a new load instead of
        // being skipped.
        assertFalse(principal.isIdle)
    }

    @Test
    fun prepararCompartirPideElAnuncioParaLaProximaVuelta() {
        val manager = AppOpenAdManager(contexto as Application)
        // Preparing to share sets the mark that the next app resume should show an ad.
        ShareViewModel(manager).onPrepareToShare()
        assertTrue(manager.shouldShowAdOnNextAppResume)
        shadowOf(Looper.getMainLooper()).idle()

        Robolectric.buildActivity(Activity::class.java).setup()
        // Resuming an activity uses up the mark, so it reads false afterwards.
        assertFalse(manager.shouldShowAdOnNextAppResume)
    }
}
