/*
 * Holds the state for a single raffle screen and for the dashboard of all raffles. The screen side
 * works in stages. setRifaId stores an id, and that id drives rifaFlow and numerosFlow. Those two
 * are combined into a full list of numbers. The full list is then filtered by the search text, the
 * filter and the buyer names. Write operations each launch a coroutine in viewModelScope. The
 * selected number and its buyer live in two mutable flows that separate calls fill and clear.
 * Every derived StateFlow uses WhileSubscribed(5000), so its upstream stops five seconds after the
 * last collector leaves.
 */
package com.zaltavan.rifitas.data

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaltavan.rifitas.database.RifaRepository
import com.zaltavan.rifitas.database.toData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import com.zaltavan.rifitas.data.actualizarDatosNumero as guardarDatosNumero
import com.zaltavan.rifitas.data.actualizarRifa as guardarRifa
import com.zaltavan.rifitas.data.cargarNombresCompradores as leerNombresCompradores

/**
 * Hilt supplies the repository. The repository is internal rather than private, so the top-level
 * helpers imported under aliases can reach it from the same module.
 */
@HiltViewModel
class RifaViewModel @Inject constructor(
    internal val repository: RifaRepository
) : ViewModel(){

    //****************************************Para la pantalla Rifa
    private val _numeroSeleccionado = MutableStateFlow<NumeroRifa?>(null)
    /**
     * A read-only view, so only this class writes the selected number.
     */
    val numeroSeleccionado: StateFlow<NumeroRifa?> = _numeroSeleccionado

    /**
     * Written both by getCompradorById and by cargarNumeroPorNumeroyRifa, so whichever call
     * finishes last sets the value.
     */
    private val _compradorEspecifico = MutableStateFlow<DatoComprador?>(null)
    val compradorEspecifico: StateFlow<DatoComprador?> = _compradorEspecifico
    //****************************************

    // Estado para la rifa actual
    private val rifaIdFlow = MutableStateFlow<Int?>(null)

    /**
     * filterNotNull keeps this at null until setRifaId runs. When the id changes, flatMapLatest
     * cancels collection of the previous raffle's query.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val rifaFlow: StateFlow<RifaData?> =
        rifaIdFlow
            .filterNotNull()
            .flatMapLatest { id -> RifaByIdFlow(repository.getRifaById(id)) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Follows the same id as rifaFlow, but it starts as an empty list instead of null.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val numerosFlow: StateFlow<List<NumeroRifa>> = rifaIdFlow
        .filterNotNull()
        .flatMapLatest { NumerosByRifaIdFlow(repository.getNumerosByRifaId(it)) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Builds one entry per number from 0 to sorteoCantidad - 1 (rifaListaCompleta) and fills gaps
     * with unsaved placeholders (id 0, "DISPONIBLE").
     */
    val listaCompletaFlow: StateFlow<List<NumeroRifa>> = combine(
        rifaFlow,
        numerosFlow
    ) { rifa, numeros ->
        if (rifa == null) {
            // The rifa is null until its first emission, so the list stays empty even if numbers
            // already arrived.
            emptyList()
        } else {
            rifaListaCompleta(rifa, numeros)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    //nombres

    // Keyed by numero, as the grid reads it.
    val nombresCompradoresFlow: StateFlow<Map<Int, String>> = RifaViewModelNombresFlow(numerosFlow, this)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    /**
     * Search starts empty, and onSearchChange replaces it.
     */
    private val searchFlow = MutableStateFlow("")

    private val filterFlow = MutableStateFlow("TODOS")

    val filterText: StateFlow<String> get() = filterFlow

    val searchText: StateFlow<String> get() = searchFlow

    // Lista filtrada por búsqueda y filtro por defecto es "TODOS"
    val numerosFiltradosFlow: StateFlow<List<NumeroRifa>> =
        combine(
            listaCompletaFlow,
            searchFlow,
            filterFlow,
            nombresCompradoresFlow
        ) { all, search, filter, nombres ->
            rifaNumerosFiltrados(all, search, filter, nombres)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Derived from the saved numbers only, not the padded full list, and it starts at 0.
     */
    val vendidosFlow: StateFlow<Int> = RifaViewModelPagadosFlow(numerosFlow)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    fun onSearchChange(text: String) {
        searchFlow.value = text
    }

    fun onFilterChange(filter: String) {
        filterFlow.value = filter
    }

    /**
     * True or false according to hayBusqueda over the current search text and filter.
     */
    val hayBusquedaFlow: StateFlow<Boolean> = combine(
        searchFlow,
        filterFlow
    ) { search, filtro ->
        hayBusqueda(search, filtro)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)


    /**
     * Assigning the same id again does not re-emit, because a StateFlow ignores equal values, so
     * the queries are not restarted.
     */
    fun setRifaId(id: Int) {
        rifaIdFlow.value = id
    }

    //********************************** Para la pantalla de Dashboard

    init {
        // Prints once per instance, when the property initializers above have already run.
        println("RifaViewModel creado Correctamente")
    }

    // Todas las rifas desde el repositorio
    val todoRifa: StateFlow<List<RifaData>> = repository.getAllRifas()
        .map { rifas -> rifas.map { it.toData() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    //************************************************************* Operaciones sobre Rifa
    fun insertRifa(rifa: RifaData) = viewModelScope.launch { repository.insertRifa(rifa) }

    /**
     * guardarRifa is the alias of the top-level actualizarRifa. The alias stops the call from
     * resolving to this member.
     */
    fun actualizarRifa(rifaDato: RifaData) {
        viewModelScope.launch {
            guardarRifa(rifaDato)
        }
    }

    fun deleteRifa(rifaId: Int) {
        viewModelScope.launch {
            repository.deleteRifa(rifaId)
        }
    }

    //****************************************************************************** Operaciones sobre Comprador

    fun insertComprador(comprador: DatoComprador, onResult: (Int) -> Unit) =
        viewModelScope.launch {
            // onResult runs inside the coroutine, only after the insert returns. It gets the new
            // id converted with toInt().
            val id = repository.insertComprador(comprador.toEntity())
            onResult(id.toInt())
        }

    //********************************************************************************* Operaciones sobre NumeroComprado

    fun insertNumeroComprador(numeroComprado: NumeroRifa) =
        viewModelScope.launch {
            // Writes a single number row. This does not touch the names map, which updates only
            // through the flows above.
            repository.insertNumeroComprado(numeroComprado.toEntity()
            )
        }

    /**
     * Overwrites compradorEspecifico but leaves numeroSeleccionado as it is.
     */
    fun getCompradorById(compradorId: Int) {
        viewModelScope.launch {
            val comprador = repository.getCompradorById(compradorId)
            _compradorEspecifico.value = comprador
        }
    }

    /**
     * Each call builds a new StateFlow in viewModelScope. Calling it twice gives two independent
     * shared flows over the same query.
     */
    fun getNumerosByRifaId(rifaId: Int): StateFlow<List<NumeroRifa>> {
        return NumerosByRifaIdFlow(repository.getNumerosByRifaId(rifaId))
            .distinctUntilChanged() // evita valores duplicados
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    }

    /**
     * Like getNumerosByRifaId, this is not cached. It is independent of setRifaId and rifaFlow.
     */
    fun getRifaById(rifaId: Int): StateFlow<RifaData?> {
        return RifaByIdFlow(repository.getRifaById(rifaId))
            // Evitamos que se emita el mismo valor si no cambió
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    }

    /**
     * Keyed by numero, like nombresCompradoresFlow; a missing buyer maps to "Sin nombre".
     */
    internal val _nombresCompradores = MutableStateFlow<Map<Int, String>>(emptyMap())
    /**
     * Read-only view of the map, which the leerNombresCompradores helper fills.
     */
    val nombresCompradores: StateFlow<Map<Int, String>> = _nombresCompradores

    // ver numeros
    fun cargarNombresCompradores(numeros: List<NumeroRifa>) {
        // The alias points to the top-level helper, not to this method.
        viewModelScope.launch {
            leerNombresCompradores(numeros)
        }
    }

    fun cargarNumeroPorNumeroyRifa(numero: Int, rifaId: Int) {
        // Runs on Dispatchers.IO. The number lookup must finish first, because its compradorId
        // selects the buyer. A null number or a null compradorId leaves the buyer null.
        viewModelScope.launch(Dispatchers.IO) {
            val numeroRifa = repository.getNumeroByNumeroAndRifa(numero, rifaId)
            Log.d("ViewModel", "NumeroRifa: $numeroRifa")
            val comprador = numeroRifa?.compradorId?.let { id ->
                repository.getCompradorById(id)
            }
            Log.d("ViewModel", "Comprador: $comprador")
            // Both values are written after both lookups. The number is set before the buyer, so a
            // collector can briefly see the new number alongside the previous buyer.
            _numeroSeleccionado.value = numeroRifa
            _compradorEspecifico.value = comprador
        }
    }

    fun actualizarDatosNumero(comprador: DatoComprador, numero: NumeroRifa) {
        viewModelScope.launch {
            // guardarDatosNumero is the alias of the top-level actualizarDatosNumero.
            guardarDatosNumero(comprador, numero)
        }
    }

    fun deleteCompradorNumero(idComprador: Int, idNumeroRifa: Int) {
        viewModelScope.launch {
            // Deletes the buyer first, then the number row, one after the other. If the first
            // delete throws, the second does not run.
            repository.deleteComprador(idComprador)
            repository.deleteNumeroRifa(idNumeroRifa)
        }
    }

    /**
     * Clears both values at once. A cargarNumeroPorNumeroyRifa call still running can set them
     * again afterwards.
     */
    fun clearSeleccionado() {
        _numeroSeleccionado.value = null
        _compradorEspecifico.value = null
    }

}
