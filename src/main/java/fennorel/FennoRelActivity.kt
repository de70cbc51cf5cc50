/*
 * Base activity that ties two view-model streams to the UI. The menu state drives a bottom sheet
 * through ContextMenuVisibilityObserver. deleteDialogVisible drives a confirm dialog through
 * RemoveDialogObserver, which stores that dialog in the dialog field. onStop closes both.
 */
package fennorel

import android.app.Dialog
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import app.ui.dialog.BottomSheetDialogController
import com.privebex.app.presentation.base.BaseActivity

abstract class FennoRelActivity<VM : FennoRelViewModelHolder, B : ViewDataBinding> : BaseActivity() {

    @JvmField
    var dialog: Dialog? = null

    @JvmField
    var menuHelper = BottomSheetDialogController()

    lateinit var binding: B

    lateinit var viewModel: VM

    fun requireBinding(): B {
        return binding
    }

    fun requireViewModel(): VM {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // viewModel is lateinit, so a subclass must assign it before this line runs, or the access
        // throws.
        viewModel.fennoRelViewModel.menuState.observe(
            this, ContextMenuVisibilityObserver(
                this
            )
        )
        viewModel.fennoRelViewModel.deleteDialogVisible.observe(
            this, RemoveDialogObserver(
                this
            )
        )
    }


    public override fun onStop() {
        super.onStop()
        menuHelper.dismissDialog()
        // The field is cleared right away rather than left to the dismiss listener.
        dialog?.dismiss()
        dialog = null
    }
}
