package app.ui.listeners

import android.view.ViewTreeObserver
import android.widget.EditText
import app.databinding.showSoftInput

/**
 * Utility class that requests focus to an [EditText] as soon as the attached [editText]
 * is fully laid out on screen.
 *
 * Example usage:
 * ```
 * val focusRequester = FocusRequestOnLayout(editTextConfig)
 * editTextConfig.viewTreeObserver.addOnGlobalLayoutListener(focusRequester)
 * ```
 *
 * @property editText The view that will receive focus and show the soft keyboard.
 */
class FocusRequestOnLayout(
    private val editText: EditText
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Called when the layout of the view tree changes. At this point, the [editText] has been
     * measured and laid out; it moves the cursor to the end of any existing text, requests
     * focus and shows the soft input method.
     *
     * The listener removes itself after it runs to avoid repeated requests.
     */
    override fun onGlobalLayout() {
        val message = "onFocusRequested, view laid out $this"
        // Removed first, so focus is requested once even when the steps below cause another layout
        // pass.
        editText.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // Null text counts as empty and puts the cursor at 0. Otherwise the cursor goes after the
        // last character.
        val length = editText.text?.length ?: 0
        editText.setSelection(length)

        editText.requestFocus()
        // The keyboard is shown after requestFocus so it attaches to the now-focused field.
        editText.showSoftInput()
    }
}
