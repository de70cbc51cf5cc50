package app.ui.listeners

import android.view.View
import android.widget.EditText

/**
 * A simple [View.OnFocusChangeListener] implementation that delegates focus
 * change callbacks only when the view receiving the event matches the
 * specified EditText.
 *
 * This allows external listeners to react solely to focus changes of a
 * specific `EditText`, ignoring all other views.
 *
 * @property delegate The external listener to notify when the target
 * EditText gains or loses focus.
 * @property editText The specific EditText whose focus changes should
 * be reported.
 */
class FocusChangeDelegate(
    private val delegate: View.OnFocusChangeListener,
    private val editText: EditText
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // This is an identity check, not equals. Focus events from any other view, or a null view,
        // are dropped.
        if (v === editText) {
            delegate.onFocusChange(v, hasFocus)
        }
    }
}
