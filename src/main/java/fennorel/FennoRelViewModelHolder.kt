/*
 * Wraps a FennoRelViewModel so screens can save and restore its state and show the context menu,
 * either directly or after a behavior refresh. It also ends that view model's subscriptions when
 * it is cleared.
 */
package fennorel

import android.app.Activity
import app.pageflow.NavigationViewModel
import com.privebex.app.presentation.behaviorcommon.FennoRelViewModel
import com.privebex.app.presentation.behaviorcommon.ShowContextMenuAction
import java.lang.ref.WeakReference

abstract class FennoRelViewModelHolder(val fennoRelViewModel: FennoRelViewModel) : NavigationViewModel() {

    fun getState(): FennoRelViewModel.State {
        return fennoRelViewModel.state
    }

    fun restoreState(state: FennoRelViewModel.State?) {
        fennoRelViewModel.restoreState(state)
    }

    fun attachActivity(activity: Activity) {
        // A weak reference, so the menu state does not stop a destroyed activity from being
        // collected.
        fennoRelViewModel.menuState.activity = WeakReference(activity)
    }

    fun showContextMenu() {
        // Sets the visibility value on the menu state directly, with no refresh first.
        fennoRelViewModel.menuState.visibleItems.value = true
    }

    /**
     * Loads the behavior into the menu first, then shows it.
     */
    fun showContextMenu(behaviorId: String) {
        fennoRelViewModel.refreshBehavior(behaviorId, ShowContextMenuAction(this))
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the subscriptions held by the wrapped view model.
        fennoRelViewModel.disposables.dispose()
    }
}
