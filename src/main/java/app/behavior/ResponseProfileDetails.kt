/*
 * Profile result. SubscriptionStateMapper leaves userDetails null for the default user and for an
 * unset user.
 */
package app.behavior

data class ResponseProfileDetails(
    val userDetails: ResponseUserDetails?,
    val subscriptionDetails: ResponseSubscriptionDetails
)
