/*
 * Action that first calls hideDeleteDialog, then pushes behaviorId to behaviorPinnedStatusSubject;
 * @Throws matches the RxJava Action signature.
 */
package fennorel

import com.privebex.app.presentation.behaviorcommon.FennoRelViewModel
import io.reactivex.functions.Action

internal class TogglePinnedStatusRunnable(
    private val owner: FennoRelViewModel,
    private val behaviorId: String
) : Action {
    @Throws(Exception::class)
    override fun run() {
        owner.hideDeleteDialog()
        owner.behaviorPinnedStatusSubject.onNext(behaviorId)
    }
}
