/*
 * An RxJava error consumer that passes each Throwable to the function given at construction.
 */
package app.wizard.pages2

import io.reactivex.functions.Consumer

class InspirationErrorConsumer(private val owner: (Throwable) -> Unit) : Consumer<Throwable> {
    /**
     * Every error goes to owner.
     */
    override fun accept(it: Throwable) {
        owner(it)
    }
}
