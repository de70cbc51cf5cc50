/*
 * Shows the soft keyboard when a view gains focus and hides it when focus is lost; one shared
 * instance serves every view.
 */
package app.wizard.superskill

import android.view.View
import app.databinding.hideSoftInput
import app.databinding.showSoftInput

object FocusKeyboardListener : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, focus: Boolean) {
        v.run {
            if(focus.not()) {
                hideSoftInput()
            } else {
                showSoftInput()
            }
        }
    }
}
