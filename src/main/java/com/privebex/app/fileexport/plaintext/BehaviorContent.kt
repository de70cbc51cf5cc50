/*
 * Display-ready view of one behavior for plain-text export, with titles resolved from ids and each
 * guide question paired with its answers.
 */
package com.privebex.app.fileexport.plaintext

import org.threeten.bp.LocalDateTime

data class BehaviorContent(
    val superskillTitle: String? = null,
    val superskillDescription: String? = null,
    val feelingTitle: String? = null,
    val moodTitle: String? = null,
    val creationDate: LocalDateTime,
    val topicInput: String = "",
    val freeText: String? = null,
    val insightsContent: List<InsightGuideContent> = listOf()
)
