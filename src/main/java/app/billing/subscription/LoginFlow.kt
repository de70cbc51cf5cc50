/*
 * Contract for a login process. It exposes login events, subscribes to activity results given as
 * Int, Int and optional Intent triples, and starts on demand.
 */
package app.billing.subscription

import android.content.Intent
import com.privebex.app.platform.LoginEvent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

interface LoginFlow {
    val loginEvents: Observable<LoginEvent>

    fun subscribeToActivityResults(activityResultObservable: Observable<Triple<Int, Int, Intent?>>): Disposable

    fun start()
}
