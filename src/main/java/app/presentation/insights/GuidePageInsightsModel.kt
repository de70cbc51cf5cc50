/*
 * Holds one guide's insight strings and whether they were confirmed.
 */
package app.presentation.insights

data class GuidePageInsightsModel(val guideId: String, val insights: List<String>, val confirmed: Boolean)
