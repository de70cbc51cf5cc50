/*
 * Shows a progress bar while FileExportService builds a share intent for an export file on a
 * background thread, then returns that intent to the caller as the activity result and closes.
 * onCreate inflates the layout, gets the service from Koin and starts the export straight away, so
 * the work begins each time the activity is created. The subscription's disposable goes into
 * compositeDisposable, and onDestroy clears it so a pending export stops calling back into a
 * destroyed activity. The cancelled flag, set by the back button, decides whether a late success
 * still reports the intent.
 */
package com.privebex.app.fileexport

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding2.ProgressBarBinding
import app.pageflow.NavigationRequest
import com.privebex.app.R
import com.privebex.app.presentation.base.BaseActivity
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.getKoin
import timber.log.Timber

class FileExportActivity : BaseActivity() {

    companion object {
        /**
         * Passed to setResult as the result code on success, so the caller checks for this value
         * rather than RESULT_OK before reading the share intent from the returned data.
         */
        const val REQUEST_CODE = 112

        fun createStartIntent(context: Context): Intent {
            return Intent(context, FileExportActivity::class.java)
        }
    }

    override fun getScreenName(): String = "ImportAppDataFile"

    val compositeDisposable = CompositeDisposable()

    private lateinit var binding: ProgressBarBinding

    private lateinit var fileExportService: FileExportService

    /**
     * Written by onBackPressed and read on the main thread when the export succeeds, so a success
     * that arrives after back was pressed still reports RESULT_CANCELED.
     */
    private var cancelled = false

    override fun handleNavigationRequest(navigationRequest: NavigationRequest): Boolean {
        return false // no activities linked from this activity
    }


    override fun onBackPressed() {
        cancelled = true
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * @param savedInstanceState If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.file_export_activity)
        binding.executePendingBindings()
        fileExportService = getKoin().get(FileExportService::class, null, null)
        cancelled = false
        exportAppDataAndFinishActivityWithSendIntentResult()
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * The service's Single runs on the computation scheduler, so both callbacks post to the main
     * thread with scheduleDirect before touching views or calling setResult and finish.
     */
    private fun exportAppDataAndFinishActivityWithSendIntentResult() {
        binding.progressBar.visibility = View.VISIBLE
        //set result for calling activity (to respond and delegate results to exporting the file to an email activity)
        fileExportService.exportDataWithSendIntent()
                .subscribeOn(Schedulers.computation())
                .subscribe(object : SingleObserver<Intent> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onSuccess(shareIntent: Intent) {
                        AndroidSchedulers.mainThread().scheduleDirect(Runnable {
                            binding.progressBar.visibility = View.GONE

                            if (cancelled) {
                                setResult(Activity.RESULT_CANCELED)
                            } else {
                                setResult(REQUEST_CODE, shareIntent)
                            }

                            finish()
                            // Passing 0 and 0 removes the closing animation, so the activity
                            // disappears with no visible transition.
                            overridePendingTransition(0, 0)
                        })
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e)
                        AndroidSchedulers.mainThread().scheduleDirect(Runnable {
                            binding.progressBar.visibility = View.GONE

                            finish()
                            overridePendingTransition(0, 0)
                        })
                    }
                })
    }
}
