/*
 * Turns a subscription and product list into profile details. It hides the user details for
 * placeholder users and looks up the product title for the purchased sku.
 */
package app.behavior

import app.data.PurchaseInfo
import app.data.Subscription
import app.data.User
import com.privebex.app.domain.Product
import io.reactivex.functions.Function

class SubscriptionStateMapper(val user: User) : Function<Pair<Subscription, List<Product>>,
    ResponseProfileDetails> {
  override fun apply(pair: Pair<Subscription, List<Product>>): ResponseProfileDetails {
    val (subscription, products) = pair
    // The default user and the unset user are matched by equality and get no user details.
    val userDetails = if (user == User.defaultUser || user == User.notSet) {
      null
    } else {
      ResponseUserDetails(user.displayName, user.email)
    }
    // The sku is null when the subscription is not a PurchaseInfo.
    val sku = (subscription as? PurchaseInfo)?.sku()
    // product stays null when no product id equals the sku, and the title is then null.
    val product = products.firstOrNull { it.id == sku }
    // isTrial comes straight from the subscription, whether or not a product matched.
    val subscriptionDetails = ResponseSubscriptionDetails(sku, product?.title, subscription.isTrial)
    return ResponseProfileDetails(userDetails, subscriptionDetails)
  }
}
