package fennorel

import android.app.Activity
import app.pageflow.NavigationViewModel
import com.privebex.app.presentation.behaviorcommon.FennoRelViewModel
import java.lang.ref.WeakReference

abstract class FennoRelViewModelHolder(val fennoRelViewModel: FennoRelViewModel) : NavigationViewModel() {

    /**
     * Delegated so the state can be saved and later handed to restoreState, which also accepts
     * null.
     */
    fun getState(): FennoRelViewModel.State {
        return fennoRelViewModel.getState()
    }

    fun restoreState(state: FennoRelViewModel.State?) {
        fennoRelViewModel.restoreState(state)
    }

    /**
     * Held weakly, so menuState never keeps the activity from being garbage collected.
     */
    fun attachActivity(activity: Activity) {
        fennoRelViewModel.menuState.activityReference = WeakReference(activity)
    }

    fun showContextMenu() {
        fennoRelViewModel.menuState.visible.j(true)
    }

    override fun onCleared() {
        super.onCleared()
        fennoRelViewModel.disposables.m()
    }
}
