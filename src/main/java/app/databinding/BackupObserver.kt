/*
 * Asks Android's BackupManager to schedule a backup of the app's data each time the observed
 * stream emits a Signal.
 */
package app.databinding

import android.app.backup.BackupManager
import com.privebex.app.PrivebexApp
import com.privebex.app.domain.Signal
import io.reactivex.observers.DisposableObserver
import timber.log.Timber

class BackupObserver(val app: PrivebexApp) : DisposableObserver<Signal>() {
    override fun onNext(t: Signal) {
        BackupManager(app).dataChanged()
    }

    override fun onError(t: Throwable) {
        Timber.e(t)
        // Releases the subscription once the error has been logged.
        dispose()
    }

    override fun onComplete() {}
}
