package com.example.rifitas.interfaces

/**
 * Every member has a default body, so an empty implementation compiles.
 */
interface OnFragmentActionListener {
    // Método opcional para manejar clics en botones genéricos del fragmento
    fun onClickFragmentButton() {}
}
