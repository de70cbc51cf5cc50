/*
 * Checks that launching the app makes the subscription manager reach the store and publish an
 * unpaid user's state. That state is a per-item bundle with courage/speak_up included but not
 * kindness/speak_up, the product list is empty, and no error is emitted.
 */
package com.privebex.app

import app.data.Subscription
import com.privebex.app.domain.Product
import com.privebex.app.domain.SubscriptionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionStateTest : AppTestBase() {

    @Test
    fun comingForwardConnectsToTheStoreAndPublishesTheFreeBundleOfAnUnpaidUser() {
        launch()
        val manager = koin.get<SubscriptionManager>()
        val states = manager.observeStatus().test()
        val errors = manager.observeErrors().test()
        // Status and error observers are attached before waiting, so the store's answer and any
        // error are both recorded.
        await("the store's answer is published") { states.valueCount() > 0 }

        val state = states.values().last()
        assertTrue(state is Subscription.ItemSubscription)
        assertFalse(state.hasFullAccess)
        assertTrue(state.includes("courage", "speak_up"))
        assertFalse(state.includes("kindness", "speak_up"))

        val products = manager.observeProducts().test()
        await("the store's product details are published") { products.valueCount() > 0 }
        // The store publishes product details as an empty list, and the error count checked next
        // stays at zero.
        assertEquals(emptyList<Product>(), products.values().last())
        assertEquals(0, errors.valueCount())
    }
}
