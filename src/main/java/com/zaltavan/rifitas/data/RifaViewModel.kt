package com.zaltavan.rifitas.data

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaltavan.rifitas.database.RifaRepository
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

@HiltViewModel
class RifaViewModel @Inject constructor(
    private val repository: RifaRepository
) : ViewModel(){

    //****************************************Para la pantalla Rifa
    private val _numeroSeleccionado = MutableStateFlow<NumeroRifa?>(null)
    val numeroSeleccionado: StateFlow<NumeroRifa?> = _numeroSeleccionado

    private val _compradorEspecifico = MutableStateFlow<DatoComprador?>(null)
    val compradorEspecifico: StateFlow<DatoComprador?> = _compradorEspecifico
    //****************************************

    // Estado para la rifa actual
    private val rifaIdFlow = MutableStateFlow<Int?>(null)

    /**
     * flatMapLatest drops the previous rifa's query when the id changes. Nothing is emitted before
     * setRifaId, so the value stays null.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val rifaFlow: StateFlow<RifaData?> =
        rifaIdFlow
            .filterNotNull()
            .flatMapLatest { id -> repository.getRifaById(id) }
            .map { rifarifa -> rifarifa }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Stays an empty list until setRifaId is called, and follows only the latest id.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val numerosFlow: StateFlow<List<NumeroRifa>> = rifaIdFlow
        .filterNotNull()
        .flatMapLatest { repository.getNumerosByRifaId(it) }
        .map { numeros -> numeros }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Builds one entry per number from 1 to rango and fills gaps with unsaved placeholders (id 0,
     * "DISPONIBLE"). With rango 5 and stored numbers 2 and 4, it yields 5 items, and 1, 3 and 5
     * are placeholders. A rango below 1 gives an empty list.
     */
    val listaCompletaFlow: StateFlow<List<NumeroRifa>> = combine(
        rifaFlow,
        numerosFlow
    ) { rifa, numeros ->
        if (rifa == null) {
            // Until the rifa loads, stored numbers are not shown.
            emptyList()
        } else {
            (1..rifa.rango).map { num ->
                numeros.find { it.numero == num } ?: NumeroRifa(id = 0, rifaId = rifa.id, numero = num, estado = "DISPONIBLE")
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    //nombres

    val nombresCompradoresFlow: StateFlow<Map<Int, String?>> = numerosFlow
        .map { numeros ->
            numeros.mapNotNull { numero ->
                numero.compradorId?.let { id ->
                    val comprador = repository.getCompradorById(id)
                    // Keyed by NumeroRifa.id, not by compradorId. A missing buyer keeps a null
                    // name instead of dropping the entry.
                    numero.id to comprador?.nombre
                }
            }.toMap()
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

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
            val searchQuery = search.lowercase().trim()

            // Placeholders and numbers without a buyer have no entry here, so their name is the
            // empty string.
            val result = all.filter { item ->
                val nombre = nombres[item.id]?.lowercase().orEmpty()
                // Compares against the untrimmed search text. Blank text matches every number.
                val matchNumero = when {
                    search.isBlank() -> true
                    else -> item.numero.toString().startsWith(search)
                }

                // The trimmed, lowercased query matches any name when it is empty.
                val matchNombre = nombre.startsWith(searchQuery)

                val matchFiltro = when (filter) {
                    FILTROS_RIFA.FILTRO_VENDIDO -> item.estado==ESTADOS_RIFA.ESTADO_VENDIDO
                    FILTROS_RIFA.FILTRO_RESERVADO -> item.estado==ESTADOS_RIFA.ESTADO_RESERVADO
                    FILTROS_RIFA.FILTRO_PAGADO -> item.estado==ESTADOS_RIFA.ESTADO_PAGADO
                    FILTROS_RIFA.FILTRO_DISPONIBLE -> item.estado==ESTADOS_RIFA.ESTADO_DISPONIBLE
                    FILTROS_RIFA.FILTRO_BLOQUEADO -> item.estado==ESTADOS_RIFA.ESTADO_BLOQUEADO
                    FILTROS_RIFA.FILTRO_PENDIENTE -> item.estado==ESTADOS_RIFA.ESTADO_PENDIENTE
                    FILTROS_RIFA.FILTRO_CANCELADO -> item.estado==ESTADOS_RIFA.ESTADO_CANCELADO
                    else -> true
                }

                matchNumero && matchNombre && matchFiltro
            }

            result
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Counts only stored numbers, because placeholders exist only in listaCompletaFlow.
     */
    val vendidosFlow: StateFlow<Int> = numerosFlow
        .map { numeros -> numeros.count {it.estado == ESTADOS_RIFA.ESTADO_VENDIDO} }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    fun onSearchChange(text: String) {
        searchFlow.value = text
    }

    fun onFilterChange(filter: String) {
        filterFlow.value = filter
    }

    val hayBusquedaFlow: StateFlow<Boolean> = combine(
        searchFlow,
        filterFlow
    ) { search, filtro ->
        search.isNotBlank() || filtro!=FILTROS_RIFA.FILTRO_TODOS
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)


    /**
     * StateFlow ignores an equal value, so setting the same id again does not restart the queries.
     */
    fun setRifaId(id: Int) {
        rifaIdFlow.value = id
    }

    //********************************** Para la pantalla de Dashboard

    init {
        println("RifaViewModel creado Correctamente")
    }

    // Todas las rifas desde el repositorio
    val todoRifa: StateFlow<List<RifaData>> = repository.getAllRifas()
        .map { rifas -> rifas.map { it.toRifaData() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    //************************************************************* Operaciones sobre Rifa
    fun insertRifa(rifa: RifaData) = viewModelScope.launch { repository.insertRifa(rifa) }

    fun actualizarRifa(rifaDato: RifaData) {
        viewModelScope.launch {
            repository.actualizarRifa(rifaDato)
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
            // The inserted row id is narrowed to Int before it is handed to the callback.
            val id = repository.insertComprador(comprador.toEntity())
            onResult(id.toInt())
        }

    //********************************************************************************* Operaciones sobre NumeroComprado

    fun insertNumeroComprador(numeroComprado: NumeroRifa) =
        viewModelScope.launch {
            repository.insertNumeroComprado(numeroComprado.toEntity()
            )
        }

    fun getCompradorById(compradorId: Int) {
        viewModelScope.launch {
            val comprador = repository.getCompradorById(compradorId)
            _compradorEspecifico.value = comprador
        }
    }

    /**
     * Each call builds a separate StateFlow and a separate collection in viewModelScope.
     */
    fun getNumerosByRifaId(rifaId: Int): StateFlow<List<NumeroRifa>> {
        return repository.getNumerosByRifaId(rifaId)
            .distinctUntilChanged() // evita valores duplicados
            .map { numeros -> numeros }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    }

    fun getRifaById(rifaId: Int): StateFlow<RifaData?> {
        return repository.getRifaById(rifaId)
            .let { flow ->
                // Evitamos que se emita el mismo valor si no cambió
                flow.distinctUntilChanged()
                    .map { rifa -> rifa }
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    }

    /**
     * Keyed by NumeroRifa.id. Unlike nombresCompradoresFlow, a missing buyer maps to "Sin nombre"
     * instead of null.
     */
    private val _nombresCompradores = MutableStateFlow<Map<Int, String>>(emptyMap())
    val nombresCompradores: StateFlow<Map<Int, String>> = _nombresCompradores

    // ver numeros
    fun cargarNombresCompradores(numeros: List<NumeroRifa>) {
        viewModelScope.launch {
            val nuevos = mutableMapOf<Int, String>()
            numeros.forEach { numero ->
                numero.compradorId?.let { compradorId ->
                    val comprador = repository.getCompradorById(compradorId)
                    nuevos[numero.id] = comprador?.nombre ?: "Sin nombre"
                }
            }
            // Replaces the whole map, so names from an earlier list are dropped.
            _nombresCompradores.value = nuevos
        }
    }

    fun cargarNumeroPorNumeroyRifa(numero: Int, rifaId: Int) {
        // Runs on the IO dispatcher. The number is published before the buyer, so collectors can
        // briefly see the new number with the previous buyer.
        viewModelScope.launch(Dispatchers.IO) {
            val numeroRifa = repository.getNumeroByNumeroAndRifa(numero, rifaId)
            Log.d("ViewModel", "NumeroRifa: $numeroRifa")
            val comprador = numeroRifa?.compradorId?.let { id ->
                repository.getCompradorById(id)
            }
            Log.d("ViewModel", "Comprador: $comprador")
            _numeroSeleccionado.value = numeroRifa
            _compradorEspecifico.value = comprador
        }
    }

    fun actualizarDatosNumero(comprador: DatoComprador, numero: NumeroRifa) {
        viewModelScope.launch {
            repository.actualizarCompradorNumero(comprador, numero)
        }
    }

    /**
     * The buyer is deleted first. If that call throws, the number record is left in place.
     */
    fun deleteCompradorNumero(idComprador: Int, idNumeroRifa: Int) {
        viewModelScope.launch {
            repository.deleteComprador(idComprador)
            repository.deleteNumeroRifa(idNumeroRifa)
        }
    }

    /**
     * Resets both values at once. A load still running from cargarNumeroPorNumeroyRifa can set
     * them again afterwards.
     */
    fun clearSeleccionado() {
        _numeroSeleccionado.value = null
        _compradorEspecifico.value = null
    }

}
