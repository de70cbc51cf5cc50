/*
 * Stateless Rx consumer that logs each error it receives through Timber at error level.
 */
package app.presentation.home

import io.reactivex.functions.Consumer
import timber.log.Timber

object CurrentUserErrorLogger : Consumer<Throwable> {

    override fun accept(error: Throwable?) {
        Timber.e(error, "Failed to retrieve current user!")
    }
}
