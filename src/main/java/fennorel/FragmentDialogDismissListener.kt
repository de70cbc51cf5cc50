/*
 * On any close of the fragment's delete dialog, tells the view model it is gone and clears the
 * fragment's stored dialog.
 */
package fennorel

import android.content.DialogInterface
import androidx.databinding.ViewDataBinding
import com.privebex.app.presentation.behaviorcommon.FennoRelViewModel

internal class FragmentDialogDismissListener<T : FennoRelFragment<out FennoRelViewModelHolder, out ViewDataBinding>>(private val fragment: T, private val viewModel: FennoRelViewModel) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        viewModel.dismissDeleteDialog()
        fragment.dialog = null
    }

}
