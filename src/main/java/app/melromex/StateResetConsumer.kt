/*
 * On any value, clears the view model's ready flag, so the fragment skips saving on pause, and
 * calls navigateTo(3).
 */
package app.melromex

import com.privebex.app.presentation.melromex.MelroMexViewModel
import io.reactivex.functions.Consumer

class StateResetConsumer<T : Any?>(private val viewModel: MelroMexViewModel) : Consumer<T> {

    override fun accept(t: T) {
        viewModel.ready = false
        viewModel.navigateTo(3)
    }
}
