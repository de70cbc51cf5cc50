/*
 * Declares error reporting: an init step, plain message logging, and logging a throwable with an
 * Int argument.
 */
package app.analytics.events

interface ErrorLogger {
    fun init()

    fun logMessage(message: String)

    fun logError(statusTip: Int, throwable: Throwable)
}
