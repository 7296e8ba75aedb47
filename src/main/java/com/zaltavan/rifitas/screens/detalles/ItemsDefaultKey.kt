package com.zaltavan.rifitas.screens.detalles

// Default contentType for grid items: no type for any item
object ItemsDefaultKey : (Any?) -> Nothing?
{
    /**
     * The argument is ignored, so every item gets the same null content type.
     */
    override fun invoke(p1: Any?): Nothing?
    {
        return null
    }
}
