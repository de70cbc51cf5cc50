/*
 * Serializable snapshot of one superskill as the wizard shows it, carrying its parent value's id
 * and title alongside display text and images; guides may be null, but inspirationTexts may not.
 */
package com.privebex.app.presentation.model

import app.guide.ui.GuideItem
import java.io.Serializable

data class WizardSuperskillItem(
        val id: String,
        val valueId: String,
        val valueTitle: String,

        val title: String,
        val thumbId: Int,
        val illustrationId: Int,
        val appreciationImageId: Int,
        val definition: String,

        val question: String,
        val hint: String,
        val guides: List<GuideItem>?,
        val inspirationTexts: List<String>,
        val appreciation: String,

        val favorite: Boolean,
        val available: Boolean
) : Serializable
