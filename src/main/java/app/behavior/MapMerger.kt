/*
 * Merges two string-keyed skill value maps into a new mutable map, leaving both inputs unchanged.
 */
package app.behavior

import app.data.SkillValue
import io.reactivex.functions.BiFunction

internal object MapMerger : BiFunction<Map<String, SkillValue>, Map<String, SkillValue>, Map<String, SkillValue>> {

    override fun apply(
        values: Map<String, SkillValue>,
        specials: Map<String, SkillValue>
    ): Map<String, SkillValue> =
        mutableMapOf<String, SkillValue>()
            .apply {
                putAll(values)
                // Specials go in second, so on a shared key the special entry wins.
                putAll(specials)
            }
}
