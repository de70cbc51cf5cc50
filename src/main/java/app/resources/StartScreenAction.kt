/*
 * Chooses and opens the start screen once the app's data repositories have initialized. run starts
 * the repository init work, then queries the start screen on the IO scheduler. It hands the result
 * to StartScreenConsumer on the main thread.
 */
package app.resources

import app.behavior.ResponseStartScreenCallable
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.MainViewModel
import com.privebex.app.usecase.ResponseStartScreen
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.internal.operators.completable.CompletableMergeArray
import io.reactivex.schedulers.Schedulers

/**
 * When defaultScreen is non-null, it overrides the queried screen in StartScreenConsumer.
 */
class StartScreenAction(private val viewModel: MainViewModel,
                        private val defaultScreen: Int?) : Action {
    override fun run() {
        val disposables = viewModel.disposables
        val getStartScreenUseCase = viewModel.getStartScreenUseCase
        // the start screen is resolved only after all repositories are initialized
        val dependenciesReady = CompletableMergeArray(arrayOf(
                getStartScreenUseCase.behaviorRepository.initAsync(),
                getStartScreenUseCase.superskillCategoryRepository.initAsync(),
                getStartScreenUseCase.superskillStatisticsRepository.initAsync(),
                getStartScreenUseCase.valueRepository.initAsync(),
                getStartScreenUseCase.specialsRepository.initAsync()))
        // The merged inits run together; if any fails, the callable is skipped and the error
        // reaches the error handler. The subscription is kept in the view model's disposables.
        dependenciesReady
                .andThen(Single.fromCallable(ResponseStartScreenCallable(getStartScreenUseCase))
                        .subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StartScreenConsumer<ResponseStartScreen>(viewModel, defaultScreen), throwingOnMainThreadErrorHandler)
                .also { disposables.add(it) }
    }
}
