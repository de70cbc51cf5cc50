/*
 * Implements LoginFlow with no behavior: start does nothing, loginEvents completes at once without
 * items, and activity results are never subscribed to, returning an empty disposable.
 */
package app.login.stub

import android.content.Intent
import app.billing.subscription.LoginFlow
import com.privebex.app.platform.LoginEvent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class StubLoginService : LoginFlow {
    override fun start() {
        // no-op
    }

    override val loginEvents: Observable<LoginEvent> = Observable.empty()

    override fun subscribeToActivityResults(observable: Observable<Triple<Int, Int, Intent?>>): Disposable =
        Disposables.empty()
}
