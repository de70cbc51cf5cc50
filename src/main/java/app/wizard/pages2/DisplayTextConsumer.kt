package app.wizard.pages2

import app.util.result.Result
import app.shared.core.unwrap
import io.reactivex.functions.Consumer

class DisplayTextConsumer(private val superskillHandler: SuperskillHandler) : Consumer<Any> {
    override fun accept(value: Any) {
        // Throws ClassCastException unless the value is a Result whose unwrapped content is a
        // String or null.
        val value = value as Result
        superskillHandler.displayText(value.unwrap() as String?)
    }
}
