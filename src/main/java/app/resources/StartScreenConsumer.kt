package app.resources

import com.privebex.app.presentation.MainViewModel
import com.privebex.app.usecase.ResponseStartScreen
import io.reactivex.functions.Consumer

class StartScreenConsumer<T>(private val viewModel: MainViewModel,
                             private val defaultScreen: Int?) : Consumer<ResponseStartScreen> {
    override fun accept(responseStartScreen: ResponseStartScreen?) {
        // 4 for the response at ordinal 1, otherwise 2 (home)
        val startScreen = defaultScreen
            ?: if (responseStartScreen?.ordinal == 1) 4 else 2
        // Loading is cleared before navigating.
        viewModel.contentVisible.set(false)
        viewModel.showScreen(startScreen)
        // Home goes through a FlaggedDestination with the flag off; other screens use
        // navigateTo.
        if (startScreen == 2) {
            viewModel.navigate(FlaggedDestination(startScreen))
        } else {
            viewModel.navigateTo(startScreen)
        }
    }
}
