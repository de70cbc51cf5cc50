/*
 * Display text for a behavior; only the illustration id may be null.
 */
package app.behavior

data class BehaviorStaticData(
    val title: String,
    val definition: String,
    val illustrationId: String?,
    val tagline: String
)
