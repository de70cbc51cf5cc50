/*
 * Combines the latest subscription and product list into one Pair, so combineLatest can hand both
 * to SubscriptionStateMapper as a single value.
 */
package app.behavior

import app.data.Subscription
import com.privebex.app.domain.Product
import io.reactivex.functions.BiFunction

object SubscriptionProductPairer : BiFunction<Subscription, List<Product>, Pair<Subscription, List<Product>>> {
  override fun apply(subscription: Subscription,
      products: List<Product>): Pair<Subscription, List<Product>> {
    return Pair(subscription, products)
  }
}
