/*
 * Forwards every error it receives to throwingOnMainThreadErrorHandler, for use as an RxJava error
 * callback.
 */
package app.pellevo.list

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

class ErrorConsumer(errorHandler: (Throwable) -> Unit) : Consumer<Throwable> {
	override fun accept(t: Throwable) {
		throwingOnMainThreadErrorHandler(t)
	}
}
