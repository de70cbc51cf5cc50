/*
 * Turns the activity's context-menu state into the bottom sheet: true shows it and false dismisses
 * it.
 */
package fennorel

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

internal class ContextMenuVisibilityObserver<T : FennoRelActivity<out FennoRelViewModelHolder, out ViewDataBinding>>(private val activity: T) : Observer<Boolean> {
    override fun onChanged(t: Boolean) {
        if (t) {
            // Unlike the fragment version, the enabled flag is always false here.
            activity.menuHelper.show(
                activity,
                activity.requireViewModel().fennoRelViewModel,
                false
            )
        } else {
            activity.menuHelper.dismissDialog()
        }
    }
}
