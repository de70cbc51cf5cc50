package app.presentation.home

import io.reactivex.functions.Consumer
import p.a.a.d

/**
 * A single shared handler, so every subscription reuses this one instance.
 */
object CurrentUserErrorLogger : Consumer<Throwable> {

    override fun accept(error: Throwable?) {
        d.c(error, "Failed to retrieve current user!")
    }
}
