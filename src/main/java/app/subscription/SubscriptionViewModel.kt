/*
 * Screen state for the subscription page, exposed as data-binding observables. Construction starts
 * two subscriptions, both observed on the main thread and held in one CompositeDisposable. One
 * loads pages into productItems. The other combines the subscription manager's products with its
 * latest error or purchase state through ProductStatusMapper and feeds the product consumers.
 * onCleared disposes both, and purchaseDisposable separately.
 */
package app.subscription

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.behavior.BehaviorPageLoader
import app.behavior.ProductStatusMapper
import app.behavior.SubscriptionErrorFallback
import app.behavior.SubscriptionErrorHandler
import app.data.Page
import app.data.SubscriptionState
import app.pageflow.ActionListener
import app.pageflow.NavigationViewModel
import app.resources.StringProvider
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.usecase.GetProductsUseCase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SubscriptionViewModel(
    private val getPagesUseCase: BehaviorPageLoader,
    private val getProductsUseCase: GetProductsUseCase,
    internal val stringProvider: StringProvider
) : NavigationViewModel(), ActionListener {
    /**
     * Kept apart from compositeDisposable and disposed on its own in onCleared.
     */
    var purchaseDisposable: Disposable? = null
    private val compositeDisposable = CompositeDisposable()
    val products = ObservableField<List<ProductViewModel>>()
    val productItems = ObservableField<List<Page>>()
    val loading = ObservableBoolean()
    val empty = ObservableBoolean()
    val errorMessage = ObservableField<String>()

    init {
        // Starts loading and not empty until one of the product consumers reports.
        loading.set(true)
        empty.set(false)

        compositeDisposable.add(getPagesUseCase.loadPages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe (ProductListConsumer(this), ErrorHandlerConsumer(throwingOnMainThreadErrorHandler)))

        // Each error goes through SubscriptionErrorHandler as a side effect and is then mapped by
        // SubscriptionErrorFallback into a value merged with purchase updates.
        val errors = getProductsUseCase.subscriptionManager.observeErrors()
            .subscribeOn(Schedulers.io())
            .doOnNext(SubscriptionErrorHandler)
            .map(SubscriptionErrorFallback)
        val purchaseUpdates = getProductsUseCase.subscriptionManager.observePurchases().observeOn(Schedulers.io())

        // combineLatest emits only after observeProducts and the merged state stream have each
        // emitted once, then again on every later emission of either. The cast turns the merged
        // stream into SubscriptionState values and fails the stream with ClassCastException on any
        // other element.
        compositeDisposable.add(Observable.combineLatest(
                        getProductsUseCase.subscriptionManager.observeProducts(),
                        Observable.merge(errors, purchaseUpdates).cast(SubscriptionState::class.java),
                        ProductStatusMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ProductsResponseConsumer(this),
                        ProductsErrorConsumer(this)))
    }

    /**
     * The action listener callback navigates the same way a successful purchase does.
     */
    override fun onAction() {
        navigateTo(1)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing ends both init subscriptions, so the consumers stop writing to this view model
        // once it is cleared.
        compositeDisposable.dispose()
        purchaseDisposable?.dispose()
    }
}
