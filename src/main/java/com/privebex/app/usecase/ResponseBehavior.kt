/*
 * Carries one behavior response as an immutable, Serializable data class, holding its mood, topic,
 * free text, insights, categories, chosen guide and value details, its guides, creation time and
 * pinned flag.
 */
package com.privebex.app.usecase

import app.behavior.ResponseGuide
import com.privebex.app.domain.Mood
import java.io.Serializable
import org.threeten.bp.LocalDateTime

/**
 * Equality, hashing and copy use only these constructor properties, so the lazily built map below
 * never affects comparisons.
 */
data class ResponseBehavior(val behaviorId: String,
                            val mood: Mood?,
                            val topic: String,
                            val freeText: String?,
                            val insights: Map<String, List<String>>,
                            val categories: Map<String, String>,
                            val currentGuideId:String?,
                            val valueId:String?,
                            val valueTitle:String?,
                            val tagline:String?,
                            val illustrationId: String?,
                            val definition: String?,
                            val guides:List<ResponseGuide>,
                            val creationDate: LocalDateTime,
                            val pinned: Boolean,
                            val title: String?) : Serializable {
    // Guides keyed by their id, built on first access
    private val superskillGuidesMap: Map<String, ResponseGuide> by lazy {
        // If two guides share an id, the later one in the list is kept.
        guides.associateBy { it.id }
    }

}
