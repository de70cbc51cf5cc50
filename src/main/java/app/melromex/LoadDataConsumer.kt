package app.melromex

import com.privebex.app.presentation.melromex.MelroMexViewModel
import com.privebex.app.presentation.melromex.LoadDataAction
import io.reactivex.functions.Consumer

/**
 * Ignores the emitted value. Every emission triggers a reload through LoadDataAction.
 */
class LoadDataConsumer<T : Any?>(private val viewModel: MelroMexViewModel) : Consumer<T> {

    override fun accept(t: T) {
        viewModel.loadBehavior(LoadDataAction)
    }
}
