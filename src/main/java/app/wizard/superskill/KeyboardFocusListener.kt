package app.wizard.superskill

import app.databinding2.SearchInputBinding
import com.privebex.app.presentation.view.KeyboardTrackingEditText

/**
 * Returns focus to the container when the keyboard closes.
 */
internal class KeyboardFocusListener(private val page: SearchInputBinding) : KeyboardTrackingEditText.KeyboardClosedListener {

    override fun onKeyboardClosed() {
        // Runs on every keyboard close, so the container is asked for focus each time.
        page.container.requestFocus()
    }
}
