/*
 * Picks the start screen from one settings flag each time it is called.
 */
package app.behavior

import com.privebex.app.usecase.ResponseStartScreen
import java.util.concurrent.Callable

internal class ResponseStartScreenCallable(val source: ResponseDependencies) : Callable<ResponseStartScreen> {

    override fun call(): ResponseStartScreen =
        if (source.preferences.isVibrateEnabled()) {
            ResponseStartScreen.NONE
        } else {
            ResponseStartScreen.ONBOARDING
        }
}
