/*
 * Casts each value to Throwable and passes it to the wrapped handler.
 */
package app.behaviors.list

import io.reactivex.functions.Consumer

class ThrowOnErrorConsumer(private val handler: (Throwable) -> Unit) : Consumer<Any> {
    override fun accept(data: Any) {
        data as Throwable
        return handler(data)
    }
}
