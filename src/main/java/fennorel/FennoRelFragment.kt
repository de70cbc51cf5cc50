/*
 * Fragment counterpart of FennoRelActivity. onCreate hooks the menu and delete-dialog streams to
 * the fragment observers and hands the host activity to the view model. onStop closes the bottom
 * sheet and any delete dialog.
 */
package fennorel

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import app.pageflow.BaseNavigationFragment
import app.ui.dialog.BottomSheetDialogController

abstract class FennoRelFragment<VM : FennoRelViewModelHolder, B : ViewDataBinding> :
    BaseNavigationFragment<VM, B>() {

    @JvmField
    var dialog: Dialog? = null

    @JvmField
    var menuHelper = BottomSheetDialogController()

    /**
     * Passed to the bottom sheet on each show; subclasses override it to return true.
     */
    open fun isContextMenuEnabled(): Boolean {
        return false
    }

    public override fun onStop() {
        super.onStop()
        menuHelper.dismissDialog()
        dialog?.dismiss()
        dialog = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onBindingDestroyed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.fennoRelViewModel.menuState.observe(
            this, FragmentContextMenuVisibilityObserver(
                this
            )
        )
        viewModel.fennoRelViewModel.deleteDialogVisible.observe(
            this,
            FragmentRemoveDialogObserver(
                this
            )
        )
        // Only a non-null host is attached, and the view model holds it weakly.
        if (activity != null && activity is Activity) {
            viewModel.attachActivity(activity as Activity)
        }
    }
}
