/*
 * Shows a crash dialog on whatever thread runs this block, with its wording and buttons chosen by
 * the handler's reporting flags. When reporting is on, a single button hands the throwable to a
 * click listener. Otherwise the user can choose not to send or to send, and, when reporting is
 * enabled, to always send. The send and always-send buttons each use a listener that receives the
 * handler, thread and throwable.
 */
package com.privebex.app.platform

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper

import app.billing.subscription.CrashDialogButtonListener
import app.billing.subscription.CrashDialogClickListener
import app.billing.subscription.CrashHandler
import com.privebex.app.R

import unnamed.ErrorDialogClickListener

class CrashDialogRunnable(
    private val crashHandler: CrashHandler,
    private val context: Activity,
    private val builder: AlertDialog.Builder,
    private val thread: Thread,
    private val throwable: Throwable
) : () -> Unit {
    override fun invoke() {
        // A thread needs its own Looper before a dialog can be created and shown on it, and
        // prepare() throws if this thread already has one.
        Looper.prepare()
        val message = "showCrashDialog() ${crashHandler.crashReportingOn} ctx: $context"

        if (crashHandler.crashReportingOn) {
            builder.setTitle(crashHandler.stringProvider.getString2(R.string.crash_dialog_title))
                .setMessage(crashHandler.stringProvider.getString2(R.string.crash_notification_text))
                .setPositiveButton(
                    crashHandler.stringProvider.getString2(R.string.crash_notification_button_label),
                    CrashDialogClickListener(crashHandler, throwable)
                )
        } else {
            builder
                .setTitle(crashHandler.stringProvider.getString2(R.string.crash_dialog_title))
                .setMessage(crashHandler.stringProvider.getString2(R.string.crash_dialog_text))

                .setNegativeButton(
                    crashHandler.stringProvider.getString2(R.string.crash_dialog_dont_send_button_label),
                    CrashDialogButtonListener(crashHandler)
                )
                .setPositiveButton(
                    crashHandler.stringProvider
                        .getString2(R.string.crash_dialog_send_button_label),
                    ErrorDialogClickListener(
                        0, crashHandler,
                        thread, throwable
                    )
                )

            // The always-send button appears only when crashReportingEnabled is true, and its
            // listener differs from the send button's only in its first argument: 1 here, 0 there.
            if (crashHandler.crashReportingEnabled) {
                builder
                    .setNeutralButton(
                        crashHandler.stringProvider.getString2(R.string.crash_dialog_always_send_button_label),
                        ErrorDialogClickListener(
                            1, crashHandler,
                            thread, throwable
                        )
                    )
            }
        }

        val errorDialog = builder.create()
        errorDialog.show()
        // loop() blocks this thread to deliver the dialog's events, so invoke() does not return
        // until this looper is quit.
        Looper.loop()
    }
}
