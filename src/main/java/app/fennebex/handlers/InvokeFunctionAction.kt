/*
 * Adapts a Kotlin lambda to an Rx Action that runs it.
 */
package app.fennebex.handlers

import io.reactivex.functions.Action

class InvokeFunctionAction(val action: () -> Unit): Action {

    override fun run() {
        action()
    }

}
