package app.wizard.pages2

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.functions.Consumer

class SuperskillErrorConsumer(owner: (Throwable) -> Unit) : Consumer<Throwable> {
    /**
     * Every error, whatever owner was passed, goes to throwingOnMainThreadErrorHandler.
     */
    override fun accept(it: Throwable) {
        throwingOnMainThreadErrorHandler(it)
    }
}
