/*
 * A Runnable that throws its stored throwable, checked or not, whenever run is called.
 */
package app.util.result

class SneakyThrowingRunnable(private val cause: Throwable) : Runnable {

    override fun run() {
        throw cause
    }
}
