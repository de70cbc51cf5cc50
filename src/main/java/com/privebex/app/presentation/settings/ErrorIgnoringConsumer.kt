/*
 * Receives errors from an RxJava subscription and discards them, so a failing stream ends without
 * any error being reported.
 */
package com.privebex.app.presentation.settings

import io.reactivex.functions.Consumer

internal object ErrorIgnoringConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        //Just ignore error
    }
}
