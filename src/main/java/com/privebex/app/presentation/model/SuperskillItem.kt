/*
 * Serializable data for one superskill; its images are desaturated whenever it is unavailable.
 */
package com.privebex.app.presentation.model

import app.data.Guide
import java.io.Serializable

data class SuperskillItem(
        val id: String,
        val valueId: String,
        val title: String,
        val illustrationThumbId: Int,
        val illustrationId: Int,
        val definition: String,
        val guides: List<Guide>?,
        val available: Boolean
) : Serializable {
    /**
     * Set at construction from available, and copy recomputes it.
     */
    val desaturateImages = !available
}
