package app.billing.subscription

import android.content.DialogInterface
import com.privebex.app.platform.FabricCrashReportingService

internal class CrashDialogClickListener(
    private val crashReportingService: FabricCrashReportingService,
    private val throwable: Throwable
) : DialogInterface.OnClickListener {
    /**
     * Every button, whatever its which value, reports the stored throwable as a fatal crash.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        crashReportingService.fatalCrash(throwable)
    }
}
