/*
 * Positive-button handler for the activity's delete dialog; the click asks the view model to
 * delete the behavior, ignoring the button index.
 */
package fennorel

import android.content.DialogInterface
import androidx.databinding.ViewDataBinding
import com.privebex.app.presentation.behaviorcommon.FennoRelViewModel

internal class RemoveConfirmListener<T : FennoRelActivity<out FennoRelViewModelHolder, out ViewDataBinding>>(activity: T, private val viewModel: FennoRelViewModel) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        viewModel.deleteBehavior()
    }

}
