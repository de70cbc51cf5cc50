package app.guide.ui

import app.hideSoftInput

class GuidePageFocusRunnable(private val consumer: GuidePageFragment.GuidePageFocusConsumer) : Runnable {
    override fun run() {
        // Keyboard is hidden first, then focus moves to the consumer's view.
        hideSoftInput(consumer.view)
        consumer.view.requestFocus()
    }
}
