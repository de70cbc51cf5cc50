package com.privebex.app.ext

import android.os.Handler
import android.os.Looper
import timber.log.Timber

/** Throws if called from the main [Thread], otherwise it just logs the [Throwable] to the console. */
object ThrowingOnMainThreadErrorHandler : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {

    if (Thread.currentThread() == Looper.getMainLooper().thread) {
      // The rethrow runs later from the main looper, outside the caller's stack, so it crashes.
      Handler().post { throw error }
    } else {

      Timber.e(error)
    }
  }
}
