package app.melromex

import com.privebex.app.presentation.melromex.MelroMexViewModel
import io.reactivex.functions.Consumer

/**
 * Ignores the emitted value. Every emission triggers a reload through loadData.
 */
class LoadDataConsumer<T : Any?>(private val viewModel: MelroMexViewModel) : Consumer<T> {

    override fun accept(t: T) {
        viewModel.loadData()
    }
}
