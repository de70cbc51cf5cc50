package app.wizard.pages2

/**
 * Receives the insights entered for a guide.
 */
interface TopicValueListener {

    fun onTopicEncounterUpdated(guideId: String, insights: List<String>)
}
