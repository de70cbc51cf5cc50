/*
 * Serializable wizard settings: only behaviorType is required, the ids default to null, and
 * pinning defaults to false.
 */
package com.privebex.app.presentation.model

import com.privebex.app.domain.Behavior
import java.io.Serializable

data class WizardConfig(
        val behaviorType: Behavior.Type,
        val valueId: String? = null,
        val superskillId: String? = null,
        val pinBehavior: Boolean = false
)  : Serializable
