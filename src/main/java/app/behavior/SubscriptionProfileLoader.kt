/*
 * For a given user, combines the live subscription status with the product list and maps each
 * combination to profile details. Both sources are subscribed on the computation scheduler.
 */
package app.behavior

import app.data.User
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class SubscriptionProfileLoader(val dataSource: SubscriptionDataSource) :
    Function<User, Observable<ResponseProfileDetails>> {
  override fun apply(user: User): Observable<ResponseProfileDetails> {
    val subscriptionObs = dataSource.subscriptionManager.observeStatus()
    val productsObs = dataSource.subscriptionManager.observeProducts()
    // combineLatest waits until both sources have emitted, then emits again whenever either one
    // changes.
    return Observable.combineLatest(
        subscriptionObs.subscribeOn(Schedulers.computation()),
        productsObs.subscribeOn(Schedulers.computation()), SubscriptionProductPairer).map(
        SubscriptionStateMapper(user))
  }
}
