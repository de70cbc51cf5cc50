/*
 * Runs when the activity's delete dialog closes by any route, and resets the view model and the
 * activity.
 */
package fennorel

import android.content.DialogInterface
import androidx.databinding.ViewDataBinding
import com.privebex.app.presentation.behaviorcommon.FennoRelViewModel

internal class DialogDismissListener<T : FennoRelActivity<out FennoRelViewModelHolder, out ViewDataBinding>>(private val activity: T, private val viewModel: FennoRelViewModel) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        viewModel.dismissDeleteDialog()
        // Drops the stale reference so onStop does not dismiss it again.
        activity.dialog = null
    }

}
