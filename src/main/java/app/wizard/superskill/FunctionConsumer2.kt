package app.wizard.superskill

import io.reactivex.functions.Consumer

/**
 * Passes each item to the given function.
 */
class InvokingConsumer(private val function: (Any?) -> Any?) : Consumer<Any> {

    override fun accept(t: Any?) {
        // The return value is ignored; null items are accepted despite the Consumer<Any> type.
        function(t)
    }
}
