/*
 * Describes a subscription's sku, label and whether it is manageable.
 */
package app.behavior

data class ResponseSubscriptionDetails(
        val sku: String?,
        val label: String?,
        val manageable: Boolean
) {
    /**
     * Body property, so equals, toString and componentN ignore it.
     */
    val hasSku: Boolean = sku != null
}
