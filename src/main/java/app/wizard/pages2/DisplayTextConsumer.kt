/*
 * Casts each emitted value to a Result and passes its valueOrNull(), cast to String?, to the
 * listener's onTopicSelectionChanged.
 */
package app.wizard.pages2

import app.util.result.Result
import app.databinding.valueOrNull
import io.reactivex.functions.Consumer

class DisplayTextConsumer(private val superskillHandler: TopicSelectionListener) : Consumer<Any> {
    override fun accept(value: Any) {
        val value = value as Result<*>
        superskillHandler.onTopicSelectionChanged(value.valueOrNull() as String?)
    }
}
