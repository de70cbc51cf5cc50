/*
 * View model for the export screen. It holds the file export service, settings store and string
 * provider, plus a loading flag that the fragment resets. The fragment fills activityRef and
 * fragmentRef with weak references, so holding them does not stop the activity or fragment from
 * being garbage-collected. onAction calls navigateTo(13).
 */
package app.settings

import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.data.SettingsStore
import com.privebex.app.fileexport.FileExportService
import app.pageflow.ActionListener
import app.pageflow.NavigationViewModel
import app.resources.StringProvider
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

class SettingsExportViewModel(
    val fileExportService: FileExportService,
    val preferences: SettingsStore,
    val stringProvider: StringProvider
) : NavigationViewModel(), ActionListener {

    var activityRef: WeakReference<FragmentActivity>? = null
    var fragmentRef: WeakReference<Fragment>? = null

    val loading: ObservableBoolean = ObservableBoolean(false)
    val disposables = CompositeDisposable()

    override fun onAction() {
        navigateTo(13)
    }

    override fun onCleared() {
        loading.set(false)
        super.onCleared()
        // Drops any Rx subscriptions still held once the view model is cleared.
        disposables.clear()
    }
}
