package app.behaviors.list

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import i.b.w.d

class ThrowOnErrorConsumer(handler: (Throwable) -> Unit) : d<Any> {
    override fun accept(data: Any) {
        // Input must be a Throwable; anything else fails this cast.
        data as Throwable
        return throwingOnMainThreadErrorHandler(data)
    }
}
