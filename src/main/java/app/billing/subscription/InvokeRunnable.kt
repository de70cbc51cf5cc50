/*
 * Adapts a Kotlin lambda to Runnable; run simply calls it.
 */
package app.billing.subscription

internal class InvokeRunnable(private val cb: () -> Unit) : Runnable {
    override fun run() {
        cb()
    }
}
