/*
 * Adapts a Kotlin function into an RxJava Throwable consumer.
 */
package app.wizard.superskill

import io.reactivex.functions.Consumer

class MainThreadErrorConsumerOne(val func: (Throwable) -> Unit) : Consumer<Throwable> {

    override fun accept(t: Throwable) = func(t)
}
