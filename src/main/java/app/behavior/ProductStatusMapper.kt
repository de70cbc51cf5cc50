/*
 * Pairs each product with a purchase status taken from the subscription state.
 */
package app.behavior

import app.data.SubscriptionState
import com.privebex.app.domain.Product
import com.privebex.app.usecase.GetProductsUseCase
import io.reactivex.functions.BiFunction

object ProductStatusMapper :
    BiFunction<List<Product>, SubscriptionState, List<GetProductsUseCase.ResponseProduct>> {
  override fun apply(products: List<Product>,
      subscriptionState: SubscriptionState): List<GetProductsUseCase.ResponseProduct> {
    return products.map {
      // The branch order matters. If product A has a pending purchase, A becomes PENDING, every
      // other product becomes UNAVAILABLE, and with nothing pending all products are AVAILABLE.
      GetProductsUseCase.ResponseProduct(it, when {
        it.id in subscriptionState.pendingPurchases -> GetProductsUseCase.ProductStatus.PENDING
        subscriptionState.hasPendingPurchases -> GetProductsUseCase.ProductStatus.UNAVAILABLE
        else -> GetProductsUseCase.ProductStatus.AVAILABLE
      })
    }
  }
}
