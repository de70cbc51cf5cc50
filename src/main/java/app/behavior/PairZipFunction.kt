package app.behavior

import app.data.SkillValue
import app.data.SuperskillCategory
import io.reactivex.functions.BiFunction

/**
 * Combines the loaded values and categories into a pair.
 */
object PairZipFunction : BiFunction<Map<String, SkillValue>, Map<String, List<SuperskillCategory>>, Pair<Map<String, SkillValue>, Map<String, List<SuperskillCategory>>>> {
    /**
     * Values come first and categories second; both maps pass through unchanged.
     */
    override fun apply(values: Map<String, SkillValue>, categories: Map<String, List<SuperskillCategory>>) = Pair(values, categories)
}
