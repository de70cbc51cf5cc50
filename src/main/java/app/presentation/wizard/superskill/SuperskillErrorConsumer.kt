package app.presentation.wizard.superskill

import com.privebex.app.ext.ThrowingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

/**
 * Error callback of the combined superskill and category subscription set up in restoreState.
 */
internal class SuperskillErrorConsumer(onError: (Throwable) -> Unit) : Consumer<Throwable> {
  @Throws(Exception::class) override fun accept(throwable: Throwable) {
    // Errors always go to the shared main-thread handler.
    ThrowingOnMainThreadErrorHandler(throwable)
  }

}
