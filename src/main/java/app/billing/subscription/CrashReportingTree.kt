/*
 * A Timber tree that forwards WARN and higher messages to an ErrorLogger, since isLoggable rejects
 * INFO and below. Throwables at WARN or ERROR are also recorded as errors, and any throwable's
 * stack trace is printed.
 */
package app.billing.subscription

import android.util.Log
import app.analytics.events.ErrorLogger
import timber.log.Timber

class CrashReportingTree(private val crashReportingService: ErrorLogger) : Timber.Tree() {

  override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
    if (priority == Log.VERBOSE || priority == Log.DEBUG) return

    crashReportingService.logMessage(message)

    t?.let {
      if (priority == Log.ERROR || priority == Log.WARN)
        crashReportingService.logError(priority, it)
      it.printStackTrace()
    }
  }

  override fun isLoggable(tag: String?, priority: Int): Boolean {
    return priority > Log.INFO
  }
}
