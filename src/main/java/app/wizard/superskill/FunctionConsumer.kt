package app.wizard.superskill

import io.reactivex.functions.Consumer

/**
 * Passes each item to the given function.
 */
class FunctionConsumer(private val function: (Any?) -> Any?) : Consumer<Any> {

    override fun accept(t: Any?) {
        // The function's return value is discarded; only its side effect counts.
        function(t)
    }
}
