/*
 * Positive-button handler for the fragment's delete dialog. A confirm click asks the view model to
 * delete the behavior, whatever the button index.
 */
package fennorel

import android.content.DialogInterface
import androidx.databinding.ViewDataBinding
import com.privebex.app.presentation.behaviorcommon.FennoRelViewModel

internal class FragmentRemoveConfirmListener<T : FennoRelFragment<out FennoRelViewModelHolder, out ViewDataBinding>>(fragment: T, private val viewModel: FennoRelViewModel) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        viewModel.deleteBehavior()
    }

}
