package app.wizard.pages2

/**
 * Told when the page of a guide is left for good.
 */
interface TopicListener {

    fun onTopicFragmentRemoved(guideId: String)
}
