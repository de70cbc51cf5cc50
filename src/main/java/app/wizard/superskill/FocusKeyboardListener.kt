package app.wizard.superskill

import android.view.View
import app.hideSoftInput
import app.showSoftInput

/**
 * Shows the soft keyboard when a view gains focus and hides it when focus is lost.
 */
object FocusKeyboardListener : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, focus: Boolean) {
        v.run {
            if(focus.not()) {
                hideSoftInput(this)
            } else {
                showSoftInput(this)
            }
        }
    }
}
