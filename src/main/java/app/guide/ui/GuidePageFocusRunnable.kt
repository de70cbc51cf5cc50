/*
 * Hides the keyboard on the consumer's view, then gives that view focus.
 */
package app.guide.ui

import app.databinding.hideSoftInput

class GuidePageFocusRunnable(private val consumer: GuidePageFragment.GuidePageFocusConsumer) : Runnable {
    override fun run() {
        consumer.view.hideSoftInput()
        consumer.view.requestFocus()
    }
}
