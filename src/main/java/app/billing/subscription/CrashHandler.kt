/*
 * Sends logged errors and messages to Firebase Crashlytics and handles uncaught exceptions. init
 * must run first. It returns early without Google Play services. Otherwise it derives the
 * reporting flags from the current user and a preference, and keeps them updated on user changes.
 * It then installs this object as the default uncaught exception handler and registers an
 * ActivityTracker built with it. On an uncaught exception, a CrashDialogRunnable is started for
 * the last started activity, or the process is killed when there is none.
 */
package app.billing.subscription

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.os.Looper
import android.os.Process
import android.util.Log
import app.data.ReminderSettingsStore
import app.data.User
import app.data.ValueSetSource
import app.analytics.events.ErrorLogger
import app.resources.StringProvider
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.platform.CrashDialogRunnable
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class CrashHandler(
  private val application: Application,
  private val authentication: ValueSetSource,
  val userPreferences: ReminderSettingsStore,
  internal val stringProvider: StringProvider
) : Thread.UncaughtExceptionHandler, ErrorLogger {

  /**
   * True while the user value differs from User.notSet; it is updated on each user emission.
   */
  internal var crashReportingEnabled: Boolean = false
  private lateinit var disposable: Disposable

  /**
   * Set in init and again on each user change, from the user and a preference snapshot.
   */
  internal var crashReportingOn: Boolean = false

  /**
   * Does nothing unless crashReportingOn is set. WARN and ERROR add a severity key first; other
   * priorities are recorded without one.
   */
  override fun logError(priority: Int, throwable: Throwable) {
    if (!crashReportingOn) return
    when (priority) {
      Log.WARN -> FirebaseCrashlytics.getInstance().setCustomKey("severity","Warning")
      Log.ERROR -> FirebaseCrashlytics.getInstance().setCustomKey("severity","Error")
    }
    FirebaseCrashlytics.getInstance().recordException(throwable)
  }

  override fun logMessage(message: String) {
    if (!crashReportingOn) return
    FirebaseCrashlytics.getInstance().log(message)
  }

  var lastStartedActivity: WeakReference<Activity> = WeakReference(null)
  var lastCreatedActivity: WeakReference<Activity> = WeakReference(null)

  /**
   * Finishes the last created activity, disposes the user subscription, quits this thread's
   * looper, then kills the process. The throw is reached only if System.exit returns.
   */
  fun killApp(): Nothing {
    lastCreatedActivity.get()?.finish()
    lastCreatedActivity.clear()

    disposable.dispose()

    Looper.myLooper()?.quitSafely()

    Process.killProcess(Process.myPid())
    System.exit(1)

    throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
  }

  /**
   * Records the exception even when crashReportingOn is false, then pauses 1.5 s before calling
   * killApp.
   */
  fun fatalCrash(e: Throwable) : Nothing {
    FirebaseCrashlytics.getInstance().setCustomKey("severity","FatalError")
    FirebaseCrashlytics.getInstance().recordException(e)

    Thread.sleep(1500) // let the crash be logged, then kill
    killApp()
  }

  override fun init() {
    val googleApiAvailability = GoogleApiAvailability.getInstance()
    val connResult = googleApiAvailability.isGooglePlayServicesAvailable(application)
    if (connResult != ConnectionResult.SUCCESS)
      return

    crashReportingEnabled = authentication.observeValueSets().blockingFirst() != User.notSet
    // The preference is read once per user emission, so changing the preference alone does not
    // update this flag.
    crashReportingOn = crashReportingEnabled && userPreferences.observeCrashReportingEnabled().blockingFirst()
    disposable = authentication.observeValueSets().subscribe(
      { newUser: User ->
        crashReportingEnabled = newUser != User.notSet
        crashReportingOn = crashReportingEnabled && userPreferences.observeCrashReportingEnabled().blockingFirst()
      },
      ErrorHandlerAction(throwingOnMainThreadErrorHandler)
    )

    Thread.getDefaultUncaughtExceptionHandler()
    // From here on, threads without their own handler report to uncaughtException.
    Thread.setDefaultUncaughtExceptionHandler(this)

    application.registerActivityLifecycleCallbacks(ActivityTracker(this))
  }

  override fun uncaughtException(thread: Thread, t: Throwable) {
    val lastStartedActivity = lastStartedActivity.get()
    val lastCreatedActivity = lastCreatedActivity.get()
    val activitiesInfo = "last started: $lastStartedActivity / last created: $lastCreatedActivity"

    // Without a started activity there is nothing to show the dialog on: just die
    if (lastStartedActivity == null) {
      disposable.dispose()
      killApp()
    }

    // A created activity that is not the started one gets finished
    if (lastStartedActivity != lastCreatedActivity) {
      // The created activity is finished only when it differs from the started one; clearing the
      // reference keeps killApp from finishing it again.
      lastCreatedActivity?.finish()
      this.lastCreatedActivity.clear()
    }

    val dialogInfo = "showCrashDialog $thread"
    val builder = AlertDialog.Builder(lastStartedActivity)

    // uncaughtException returns right after starting this thread and does not wait for it.
    Thread(CrashDialogRunnable(
      this, lastStartedActivity,builder, thread, t
    )).start()
  }
}
