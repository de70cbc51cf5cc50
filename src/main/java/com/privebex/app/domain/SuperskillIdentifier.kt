package com.privebex.app.domain

/**
 * Class that keeps the required parameters to identify a superskill
 */
data class SuperskillIdentifier(
    val valueId: String,
    val superskillId: String
)
