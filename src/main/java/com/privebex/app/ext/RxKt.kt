package com.privebex.app.ext

import java.util.NoSuchElementException

@JvmField
val DEFAULT_ERROR_FLAG = 0

val throwingOnMainThreadErrorHandler: (Throwable) -> Unit = ThrowingOnMainThreadErrorHandler

fun logCallerOrigin(message: String) {
  val e = Thread.currentThread()
  val stackTrace = e.stackTrace

  // Looks up the first frame, other than this function, that comes from a Kotlin source file.
  for (element in stackTrace) {
    if (element.methodName == "logCallerOrigin") continue

    if (!element.fileName.endsWith(".kt")) continue
    val fileName = element.fileName.removeSuffix(".kt")

    val origin = "$fileName.${element.methodName}(${element.lineNumber}): [${Thread.currentThread().name}]"
    return
  }

  // Reached only when no other frame on the current thread's stack names a .kt file.
  throw NoSuchElementException("Array contains no element matching the predicate.")
}
