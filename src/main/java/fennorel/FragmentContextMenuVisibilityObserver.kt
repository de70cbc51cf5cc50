/*
 * Shows or hides the fragment's context-menu bottom sheet as the menu state turns true or false.
 */
package fennorel

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

internal class FragmentContextMenuVisibilityObserver<T : FennoRelFragment<out FennoRelViewModelHolder, out ViewDataBinding>>(private val fragment: T) : Observer<Boolean> {
    override fun onChanged(t: Boolean) {
        if (t) {
            val activity = fragment.activity
            // A detached fragment has no activity to show on, so a true value is ignored then.
            if (activity != null) {
                fragment.menuHelper.show(
                    activity,
                    fragment.viewModel.fennoRelViewModel,
                    fragment.isContextMenuEnabled()
                )
            }
        } else {
            fragment.menuHelper.dismissDialog()
        }
    }

}
