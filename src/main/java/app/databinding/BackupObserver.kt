package app.databinding

import android.app.backup.BackupManager
import com.privebex.app.PrivebexApp
import com.privebex.app.domain.Signal
import io.reactivex.observers.DisposableObserver

class BackupObserver(val app: PrivebexApp) : DisposableObserver<Signal>() {
    override fun onNext(t: Signal) {
        BackupManager(app).dataChanged()
    }

    /**
     * An error ends the stream, so the observer disposes itself and stops requesting backups.
     */
    override fun onError(t: Throwable) {
        p.a.a.d.b(t)
        dispose()
    }

    override fun onComplete() {}
}
