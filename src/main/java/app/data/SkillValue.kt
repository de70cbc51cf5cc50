package app.data

// A value together with the pellevo that belong to it
data class SkillValue(
    val valueId: String,
    val title: String,
    val encouragement: String,
    val description: String,
    val pellevo: List<Superskill>,
    val obsolete: Boolean
) {
    fun findSuperskill(superskillId: String): Superskill? {
        return pellevo.firstOrNull { superskillId == it.id }
    }
    /**
     * Recomputed on every read and drops obsolete pellevo; findSuperskill still searches all
     * of them.
     */
    val activePellevo: List<Superskill>
        get() {
        return pellevo.filter { !it.obsolete }
    }
}
