package com.privebex.app.domain

import java.io.Serializable

/**
 * Extends Serializable, so implementing classes must hold only serializable state.
 */
interface Product : Serializable {
    /** The product ID. */
    val id: String
    /** The product title. */
    val title: String
    /** The product price. */
    val price: String
    /** The product description. */
    val description: String
}
