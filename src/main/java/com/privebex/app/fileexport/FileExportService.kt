/*
 * Writes the app's serialized behavior data to a file, wraps that file in an ACTION_SEND intent
 * for sharing, and reads such a file back to import it. Export takes getBehaviorsForExport, runs
 * it through BehaviorFileSerializer and writes the text; exportDataWithSendIntent then turns the
 * file into a content Uri or a file Uri depending on API level. Import reverses the path: read the
 * whole stream, deserialize it, hand the result to ExportBehaviorsUseCase and report through
 * toasts. File work runs on the computation scheduler, while toasts are posted to the main thread
 * and share the notifcation field, so each new toast cancels the previous one.
 */
package com.privebex.app.fileexport

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import app.resources.StringProvider
import com.privebex.app.R
import com.privebex.app.presentation.MainActivity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.concurrent.Callable
import org.threeten.bp.LocalDateTime
import timber.log.Timber

/**
 * When showToastNotifications is false, showNotificationIfRequired shows nothing, which silences
 * every import message.
 */
class FileExportService(private val context: Context, private val stringProvider: StringProvider, private val behaviorFileSerializer: BehaviorFileSerializer, private val exportBehaviorsUseCase: ExportBehaviorsUseCase, private val showToastNotifications: Boolean = true) {

    companion object {
        private const val FILE_PROVIDER_AUTHORITY = "com.privebex.app.fileprovider"
        private const val MIME_TYPE = "application/reflectjournal"
    }

    private val importingDataMessage = R.string.import_data_message
    private val importingDataMessageSuccess = R.string.import_data_message_success
    /**
     * A literal passed to String.format, unlike the other messages, which are string resources;
     * %1$s receives the number of imported entries.
     */
    private val importingTerminatedMessage = "Import terminated - %1\$s entries imported."
    private val importingDataMessageError = R.string.import_data_message_error

    private val exportFileName = R.string.export_file_name
    private val exportEmailBodyText = R.string.export_email_body_text

    private var notifcation: Toast? = null

    //don't show notification on export.
    fun exportDataWithSendIntent(): Single<Intent> {
        // Spaces become underscores and commas are dropped, so a date text like "Jan 5, 2020"
        // becomes "Jan_5_2020"; the same text builds both the file name and the intent subject.
        val datetimeFile = stringProvider.formatDate(LocalDateTime.now(), false).replace(" ", "_").replace(",", "")

        // On API 24 and up the file is written to internal filesDir under a date-based name and is
        // later shared through FileProvider; below that, a temp file with a generated name in the
        // external cache dir is shared as a plain file Uri.
        val exportFile =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    File(context.filesDir.path, stringProvider.getString2(exportFileName, datetimeFile))
                } else {
                    //create a temporary file in the application's external cache directory
                    File.createTempFile("entries", ".reflectjournal", context.externalCacheDir)
                }

        // toSingle runs its Callable only after the write Completable completes, so the Uri and
        // intent always point at a finished file, and a write error reaches the Single as onError.
        return exportAppDataToFile(exportFile)
                .observeOn(Schedulers.computation())
                .toSingle(
                        Callable<Intent> {
                            val exportFileUri =
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, exportFile)
                                    } else {
                                        Uri.fromFile(exportFile)
                                    }
                            createSendIntent(
                                    exportFileUri,
                                    true,
                                    stringProvider.getString2(exportFileName, datetimeFile),
                                    stringProvider.getString2(exportEmailBodyText)
                            )
                        }
                )
    }

    fun exportAppDataToFile(file: File): Completable {
        // The descriptor is opened here on the caller's thread, while the write waits until
        // subscription; if it is null, a Completable that completes at once is returned and
        // nothing is written.
        val fileDescriptor = context.contentResolver.openFileDescriptor(file.toUri(), "w")
        return if (fileDescriptor != null) {
            val outputStream = FileOutputStream(fileDescriptor.fileDescriptor)
            val outputStreamWriter = OutputStreamWriter(outputStream)
            Completable.fromAction(Action {
                // Errors are logged and rethrown so that subscribers receive onError.
                try {
                    val behaviorsForExport = exportBehaviorsUseCase.getBehaviorsForExport()
                    val stringAppDataArray = behaviorFileSerializer.serialize(behaviorsForExport)
                    outputStreamWriter.write(stringAppDataArray)
                } catch (exception: Exception) {
                    Timber.e(exception)
                    throw exception
                } finally {
                    try {
                        outputStreamWriter.close()
                    } catch (exception: Exception) {
                        Timber.e(exception)
                    }

                    try {
                        outputStream.close()
                    } catch (exception: Exception) {
                        Timber.e(exception)
                    }

                    try {
                        fileDescriptor.close()
                    } catch (exception: Exception) {
                        Timber.e(exception)
                    }
                }
            }).subscribeOn(Schedulers.computation())
        } else {
            Completable.fromAction {}
        }
    }

    fun importAppDataFromFile(uri: Uri): Completable {
        // This toast is posted when the method is called, before subscription and before any
        // reading starts.
        showNotificationIfRequired(stringProvider.getString2(importingDataMessage))

        return Completable.fromAction(Action {
            try {
                // If openInputStream returns null, !! throws, and the outer catch turns that into
                // the error toast.
                val inputStream = context.contentResolver.openInputStream(uri)!!
                val inputStreamReader = InputStreamReader(inputStream)
                try {
                val line = inputStreamReader.readText()
                val behaviors = behaviorFileSerializer.deserialize(line)
                val numImported = exportBehaviorsUseCase.importBehaviors(behaviors)
                // After importBehaviors returns, the use case reports whether
                // terminateImportIfRunning stopped it, which selects the terminated message over
                // the success message; both show numImported.
                if (exportBehaviorsUseCase.wasLastImportTerminated()) {
                    showNotificationIfRequired(String.format(importingTerminatedMessage, numImported.toString()))
                } else {
                    showNotificationIfRequired(stringProvider.getString2(importingDataMessageSuccess, numImported.toString()))
                }

                // These closes run even if an earlier step throws.
                } finally {
                try {
                    inputStreamReader.close()
                } catch (exception: Exception) {
                    Timber.e(exception)
                }

                try {
                    inputStream.close()
                } catch (exception: Exception) {
                    Timber.e(exception)
                }
                }
            } catch (exception: Exception) {
                Timber.e(exception, "File Import failed.")
                showNotificationIfRequired(stringProvider.getString2(importingDataMessageError))
            }
        })
                .subscribeOn(Schedulers.computation())
    }

    fun terminateImportIfRunning() {
        exportBehaviorsUseCase.terminateImportIfRunning()
    }

    fun createSendIntentChooser(sendIntent: Intent): Intent {
        val chooserIntent = Intent.createChooser(sendIntent, null)

        //exclude my own app from the share chooser
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The extra is added only from API 24, the level the guard checks.
            chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, arrayOf(ComponentName(context, MainActivity::class.java)))
        }

        return chooserIntent
    }

    fun getAvailableAppsForExport(): List<ResolveInfo> {
        // Built with Uri.EMPTY and no read grant, because it only asks the package manager which
        // activities accept ACTION_SEND with this MIME type.
        val shareIntent = createSendIntent(Uri.EMPTY, false)
        return context.packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
    }

    private fun createSendIntent(uri: Uri, grantRead: Boolean = true, subject: String = "", text: String = ""): Intent {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = MIME_TYPE
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        // The grant lets the receiving app open the FileProvider content Uri, which it could not
        // read otherwise.
        if (grantRead) {
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        return sendIntent
    }

    private fun showNotificationIfRequired(text: String) {
        if (showToastNotifications) {
            AndroidSchedulers.mainThread().scheduleDirect(
                    Runnable {
                        // Cancelling the previous toast stops messages from piling up; because
                        // this runs on the main thread, notifcation is read and written only
                        // there.
                        notifcation?.cancel()

                        notifcation = Toast.makeText(context, text, Toast.LENGTH_LONG)
                        notifcation?.show()
                    }
            )
        }
    }
}
