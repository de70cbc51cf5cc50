package app.behavior

import io.reactivex.functions.BiFunction

/**
 * Combines the loaded values and categories into a pair.
 */
object PairZipFunction : BiFunction<Map<String, String?>, Map<String, String?>, Pair<Map<String, String?>, Map<String, String?>>> {
    /**
     * Values come first and categories second; both maps pass through unchanged.
     */
    override fun apply(values: Map<String, String?>, categories: Map<String, String?>) = Pair(values, categories)
}
