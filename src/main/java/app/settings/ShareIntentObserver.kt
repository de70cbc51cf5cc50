/*
 * Observes a single share Intent for the main settings view model. It raises loading on subscribe
 * and registers the subscription for disposal. On success it hands off to ShareIntentRunnable on
 * the main thread; on error it logs and clears loading there.
 */
package app.settings

import android.content.Intent
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber

class ShareIntentObserver(val viewModel: SettingsMainViewModel) : SingleObserver<Intent> {
    override fun onSuccess(t: Intent) {
        AndroidSchedulers.mainThread().scheduleDirect(ShareIntentRunnable(this, t))
    }

    override fun onSubscribe(d: Disposable) {
        viewModel.loading.set(true)
        viewModel.disposables.add(d)
    }

    override fun onError(e: Throwable) {
        Timber.e(e)
        AndroidSchedulers.mainThread().scheduleDirect {
            viewModel.loading.set(false)
        }
    }

}
