package com.privebex.app.ext

import io.reactivex.functions.Consumer

/**
 * [Consumer] for [Throwable] that throws with stack trace if called from the main [Thread],
 * otherwise it just logs the [Throwable] to the console.
 */
object ThrowingOnMainThreadConsumer : Consumer<Throwable> {
  @Suppress("UNUSED_VARIABLE")
  override fun accept(error: Throwable) {
    var errorFlag = DEFAULT_ERROR_FLAG
    // Delegates, so Rx error callbacks and plain function callers follow one main-thread rule.
    ThrowingOnMainThreadErrorHandler(error)
  }
}
