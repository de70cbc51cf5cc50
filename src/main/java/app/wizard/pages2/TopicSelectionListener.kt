package app.wizard.pages2

/**
 * Receives the topic text; null when it was cleared.
 */
interface TopicSelectionListener {

    fun onTopicSelectionChanged(topic: String?)
}
