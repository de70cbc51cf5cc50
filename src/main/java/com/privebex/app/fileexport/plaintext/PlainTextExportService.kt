/*
 * Builds plain-text exports of behavior entries and wraps them in share chooser intents, either as
 * message text or as an attached .txt file. Every export path fetches entries through the use case
 * and renders them with formatBehaviorAsPlainText, which formatFileContents calls for each entry
 * in a list. The file path runs exportEntriesToTextFileWithIntent, which picks a file location,
 * calls exportEntriesToTextFile to write it, and only after that write completes builds the send
 * intent with a shareable URI. The single-entry export runs synchronously on the caller's thread,
 * while the list exports do their fetching and formatting on the computation scheduler.
 */
package com.privebex.app.fileexport.plaintext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import app.resources.StringProvider
import com.privebex.app.R
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.LocalDateTime
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import kotlin.math.min

class PlainTextExportService(
    private val context: Context,
    private val stringProvider: StringProvider,
    private val getBehaviorsContentsUseCase: GetBehaviorsContentsUseCase
) {
    @StringRes private val exportFileName = R.string.export_plain_text_file_name
    @StringRes private val exportEmailBodyText = R.string.export_plain_text_email_body_text
    @StringRes private val exportEntrySubjectText = R.string.export_entry_plain_text_email_subject

    @StringRes private val quickCheckinTitle = R.string.daily_checkin_title
    @StringRes private val question1 = R.string.export_entry_plain_text_question1
    @StringRes private val question2 = R.string.export_entry_plain_text_question2
    @StringRes private val question3 = R.string.export_entry_plain_text_question3

    fun exportEntriesAsPlainTextWithIntent(): Single<Intent> {
        var entriesPlainText = ""
        // The subject's date is taken when this method is called, not when the returned Single is
        // subscribed.
        val intentSubject =
            stringProvider.getString2(exportEntrySubjectText, stringProvider.formatDate(LocalDateTime.now(), false))

        // The action fills the captured entriesPlainText, and toSingle's supplier runs only after
        // the action completes, so the intent always sees the finished text.
        return Completable.fromAction {
            val behaviorsContent = getBehaviorsContentsUseCase.getBehaviorsContents()
            entriesPlainText = formatFileContents(behaviorsContent)
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .toSingle {
                Intent.createChooser(
                    createSendIntent(
                        uri = null,
                        grantPermission = false,
                        subject = intentSubject,
                        text = entriesPlainText
                    ),
                    null
                )
            }
    }

    /**
     * The descriptor and streams are opened when this method is called, so FileNotFoundException
     * is thrown right away rather than through the Completable, while the writing and closing
     * happen only on subscription.
     */
    @Throws(FileNotFoundException::class)
    fun exportEntriesToTextFile(file: File): Completable {
        val contentResolver = context.contentResolver
        val uri = Uri.fromFile(file)
        // Nothing to write when the file can't be opened
        val parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "w") ?: return Completable.fromAction { }
        val fileOutputStream = FileOutputStream(parcelFileDescriptor.fileDescriptor)
        val fileOutputStreamWriter = OutputStreamWriter(fileOutputStream)

        // Write failures are logged and then reported as an error, so callers don't go on to share
        // an incomplete file.
        return Completable.fromAction {
            try {
                val behaviorsContent = getBehaviorsContentsUseCase.getBehaviorsContents()
                val fileContents = formatFileContents(behaviorsContent)
                fileOutputStreamWriter.write(fileContents)
            } catch (e: Exception) {
                Timber.e(e)
                throw e
            } finally {
                try {
                    // The writer is closed first so its buffered characters are flushed into the
                    // stream before the stream and descriptor under it are closed; each close is
                    // guarded separately so one failure doesn't skip the rest.
                    fileOutputStreamWriter.close()
                } catch (e: Exception) {
                    Timber.e(e)
                }

                try {
                    fileOutputStream.close()
                } catch (e: Exception) {
                    Timber.e(e)
                }

                try {
                    parcelFileDescriptor.close()
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
            .subscribeOn(Schedulers.computation())
    }

    fun exportEntriesToTextFileWithIntent(): Single<Intent> {
        val formattedDate = stringProvider.formatDate(LocalDateTime.now(), false)
        // A file name of "a b, c" becomes "a_b,_c" after the first replace and "a_b_c" after the
        // second.
        val fileName = stringProvider.getString2(exportFileName, formattedDate)
            .replace(" ", "_")
            .replace(",", "")

        val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File(context.filesDir.path, "$fileName.txt")
        } else {
            File.createTempFile(fileName, ".txt", context.externalCacheDir)
        }

        return exportEntriesToTextFile(file)
            .observeOn(Schedulers.computation())
            .toSingle {
                val sendFileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file)
                } else {
                    Uri.fromFile(file)
                }

                Intent.createChooser(
                    createSendIntent(
                        uri = sendFileUri,
                        grantPermission = true,
                        subject = "$fileName.txt",
                        text = stringProvider.getString2(exportEmailBodyText, formattedDate)
                    ),
                    null
                )
            }
    }

    fun exportEntryAsPlainTextWithIntent(behaviorId: String): Intent {
        var subject: String
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = MIME_TYPE

            // The use case is called on the calling thread, so this method blocks until the entry
            // is loaded.
            val quickCheckinContent = getBehaviorsContentsUseCase.getBehaviorContent(behaviorId)
            val textToSend = formatBehaviorAsPlainText(content = quickCheckinContent, isLastOfText = true)
            subject = stringProvider.getString2(exportEntrySubjectText, quickCheckinContent.topicInput)
            // Subjects longer than the limit are cut to 70 characters plus "...", so a
            // 100-character subject becomes 73 characters.
            if (subject.length > MAX_EMAIL_SUBJECT_LENGTH) {
                subject = "${subject.substring(
                    0,
                    min(MAX_EMAIL_SUBJECT_LENGTH, subject.length)
                )}..."
            }

            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, textToSend)
        }

        return Intent.createChooser(intent, null)
    }

    /**
     * The stream extra and the read grant are added only when a URI is given; with a null URI,
     * grantPermission has no effect.
     */
    private fun createSendIntent(uri: Uri?, grantPermission: Boolean = true, subject: String = "", text: String = ""): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            type = MIME_TYPE
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, text)
            uri?.let {
                putExtra(Intent.EXTRA_STREAM, uri)
                if (grantPermission) {
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            }
        }
    }

    private fun formatFileContents(behaviorsContent: List<BehaviorContent>): String {
        var fileContents = ""
        // Only the final entry gets isLastOfText = true, so the output has no trailing separator,
        // and an empty list yields an empty string.
        for ((index, behavior) in behaviorsContent.withIndex()) {
            fileContents += formatBehaviorAsPlainText(content = behavior, isLastOfText = index + 1 >= behaviorsContent.size)
        }

        return fileContents
    }

    /**
     * Each entry is laid out as a date line, a title line (the superskill title or the check-in
     * title), a dashed rule, the main answer, an optional feeling answer, and then each insight
     * group with its guide question and bulleted answers.
     */
    private fun formatBehaviorAsPlainText(content: BehaviorContent, isLastOfText: Boolean = false): String {
        val questionLine = "----------------------------------------------"
        var text = ""
        text += "${stringProvider.formatDate(content.creationDate)}\n"

        if (content.superskillTitle != null) {
            text += "${content.superskillTitle}\n"
        } else {
            text += "${stringProvider.getString2(quickCheckinTitle)}\n"
        }
        text += "$questionLine\n"

        // A mood answer replaces the first question; without one, free text is shown, with
        // topicInput as the fallback.
        if (content.moodTitle != null) {
            text += "${stringProvider.getString2(question3)}\n- ${content.moodTitle}"
        } else {
            text += "${stringProvider.getString2(question1)}\n- "

            if (content.freeText != null) {
                text += content.freeText
            } else {
                text += content.topicInput
            }
        }

        if (content.feelingTitle != null) {
            text += "\n\n${stringProvider.getString2(question2)}\n- ${content.feelingTitle}"
        }

        // Insight groups without answers are dropped before the loop so that they leave no stray
        // blank lines.
        val behaviorAnswers = content.insightsContent.filter { it.insightAnswers.isNotEmpty() }

        if (behaviorAnswers.isNotEmpty()) {
            text += "\n\n"
        }

        behaviorAnswers.forEachIndexed { answersIndex, insights ->
            if (insights.insightAnswers.isNotEmpty()) {
                text += "${insights.guideQuestion}\n"
                insights.insightAnswers.forEachIndexed { answerIndex, answerText ->
                    text += "- $answerText"
                    // Answers "a" and "b" render as "- a\n- b", with no newline after the last
                    // answer.
                    if (answerIndex + 1 < insights.insightAnswers.size) {
                        text += "\n"
                    }
                }
                // A blank line separates insight groups, but none follows the last one.
                if (answersIndex + 1 < behaviorAnswers.size) {
                    text += "\n\n"
                }
            }
        }

        if (!isLastOfText) {
            // Four newlines after an entry leave three empty lines before the next entry's date.
            text += "\n\n\n\n"
        }
        return text
    }

    companion object {
        private const val MIME_TYPE = "text/plain"

        /**
         * FileProvider.getUriForFile needs a provider registered under this exact authority.
         */
        private const val FILE_PROVIDER_AUTHORITY = "com.privebex.app.fileprovider"
        private const val MAX_EMAIL_SUBJECT_LENGTH = 70
    }
}
