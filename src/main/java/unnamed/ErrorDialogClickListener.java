/*
 * Handles a dialog button click by passing the stored Throwable to the CrashHandler's fatalCrash.
 * Kind 1 first turns on crash reporting in the user preferences, and kind 0 does not.
 */
package unnamed;

import android.content.DialogInterface;

import app.billing.subscription.CrashHandler;

public final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;
    public final Object error;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        if (kind == 0) {
            ((CrashHandler) target).fatalCrash((Throwable) this.error);
            throw null;
        }
        // Any kind other than 0 or 1 throws a NullPointerException before touching the handler.
        if (kind != 1) {
            throw null;
        }
        CrashHandler crashHandler = (CrashHandler) target;
        Throwable error = (Throwable) this.error;
        // The preference is set before fatalCrash, so it is already enabled even if fatalCrash
        // throws.
        crashHandler.getUserPreferences().setCrashReportingEnabled(true).subscribe();
        crashHandler.fatalCrash(error);
        throw null;
    }

    /**
     * Target must be a CrashHandler and error a Throwable, or the casts in onClick fail.
     */
    public ErrorDialogClickListener(int kind, Object target, Object extra, Object error) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.error = error;
    }
}
