/*
 * Streams the repository's global guides, filters each emitted list by an optional id substring
 * and converts what is left to ResponseGuides.
 */
package com.privebex.app.usecase

import app.behavior.ResponseGuide
import app.data.GlobalGuideRepository
import app.data.Guide
import io.reactivex.Observable
import io.reactivex.functions.Function

/** Returns the global guides as [ResponseGuide]s, optionally only those whose id contains a given key. */
class GetGlobalGuidesUseCase(val globalGuidesRepository: GlobalGuideRepository) {

    fun getGlobalGuides(forKey: String?): Observable<List<ResponseGuide>> {
        // A null key keeps every guide; otherwise a guide stays when its id contains the key, so
        // "calm" keeps "calm#2" and drops "focus".
        val filter: (Guide) -> Boolean = if (forKey != null) {
            { it.id.contains(forKey) }
        } else {
            { true }
        }

        return globalGuidesRepository.getGlobalGuides().map(GlobalGuideFilterMapper(filter))
    }

    private class GlobalGuideFilterMapper(private val filter: (Guide) -> Boolean) :
        Function<List<Guide>, List<ResponseGuide>> {

        override fun apply(t: List<Guide>): List<ResponseGuide> {
            // The second ResponseGuide argument is always null here.
            return t.filter(filter).map { ResponseGuide(it.id, null, it.title, it.question, it.hint) }
        }
    }
}
