/*
 * Supplies the three subscription promo pages. Each page has an image, an empty title and a body
 * text. The list is built lazily on the first getPages call, and that same list is returned on
 * every call.
 */
package com.privebex.app.presentation.subscription

import app.data.Page
import app.data.PageSource
import app.resources.StringProvider
import com.privebex.app.R

class SubscriptionPromoPageProvider(private val stringProvider: StringProvider) :
    PageSource {
    /**
     * The texts are read only once, when the list is first requested.
     */
    private val pageList by lazy {
        return@lazy listOf(
            Page(
                R.drawable.prom1,
                "",
                stringProvider.getString2(R.string.subscriptions_promo_page1_text)
            ),
            Page(
                R.drawable.cont_ill_resilience_give_yourself_time,
                "",
                stringProvider.getString2(R.string.subscriptions_promo_page2_text)
            ),
            Page(
                R.drawable.cont_ill_selfcompassion_find_a_balance_view,
                "",
                stringProvider.getString2(R.string.subscriptions_promo_page3_text)
            )
        )
    }

    /**
     * Returns the cached list.
     */
    override fun getPages(): List<Page> = pageList
}
