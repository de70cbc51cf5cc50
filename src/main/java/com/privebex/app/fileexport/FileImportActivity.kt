/*
 * Shows a progress bar while the file whose URI arrives as the intent data is imported through
 * FileExportService. It finishes with RESULT_OK on success, and with RESULT_CANCELED on a missing
 * URI, an import error or a back press. The import subscription is held in a CompositeDisposable
 * that is cleared in onDestroy.
 */
package com.privebex.app.fileexport

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.privebex.app.R
import com.privebex.app.presentation.base.BaseActivity
import app.databinding2.LoadingBinding
import app.pageflow.NavigationRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.get
import timber.log.Timber
import java.util.concurrent.TimeUnit

// this activity is responsible for displaying a loading screen while the app data is being imported
class FileImportActivity : BaseActivity() {

    private lateinit var binding: LoadingBinding

    private lateinit var fileExportService: FileExportService

    private val screenName = "ImportAppDataFile"

    private val compositeDisposable = CompositeDisposable()

    override fun getScreenName(): String = screenName

    /**
     * Asks the service to stop a running import before the activity reports cancellation and
     * closes.
     */
    override fun onBackPressed() {
        fileExportService.terminateImportIfRunning()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.file_import_activity)
        binding.executePendingBindings()

        // Resolved from Koin only here, so onBackPressed relies on onCreate having run first.
        fileExportService = get()

        val uri = intent?.data

        if (uri != null) {
            importAppDataFromFile(uri)
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun handleNavigationRequest(navigationRequest: NavigationRequest): Boolean {
        return false
    }

    override fun onDestroy() {
        // Disposing here stops the import callbacks from touching the binding or calling finish
        // after the activity is gone.
        compositeDisposable.clear()
        super.onDestroy()
    }

    private fun importAppDataFromFile(uri: Uri) {
        binding.progressBar.visibility = View.VISIBLE

        // The 300 ms delay postpones the success result, so the progress bar stays visible briefly
        // even for a fast import. Results are moved to the main thread because both callbacks
        // change views and finish the activity.
        val disposable = fileExportService.importAppDataFromFile(uri)
            .delay(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.progressBar.visibility = View.GONE
                    setResult(Activity.RESULT_OK)
                    finish()
                },
                {
                    e -> Timber.e(e)
                    binding.progressBar.visibility = View.GONE
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            )
        compositeDisposable.add(disposable)
    }

    companion object {
        fun createStartIntent(context: Context): Intent {
            return Intent(context, FileImportActivity::class.java)
        }
    }
}
