/*
 * Hands the captured throwable to the crash handler's fatalCrash, whichever dialog button was
 * pressed.
 */
package app.billing.subscription

import android.content.DialogInterface

internal class CrashDialogClickListener(
    private val crashReportingService: CrashHandler,
    private val throwable: Throwable
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        crashReportingService.fatalCrash(throwable)
    }
}
