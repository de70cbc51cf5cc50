/*
 * Converts each response guide to a GuideItem with no superskill id. A null question or hint
 * throws IllegalStateException and fails the stream.
 */
package com.privebex.app.presentation.wizard.flows

import app.guide.ui.GuideItem
import app.behavior.ResponseGuide
import io.reactivex.functions.Function

object GuideMapper : Function<List<ResponseGuide>, List<GuideItem>> {
    override fun apply(guidesList: List<ResponseGuide>): List<GuideItem> = guidesList.map {
        println(it.question)
        GuideItem(it.id, null, checkNotNull(it.question), checkNotNull(it.hint))
    }
}
