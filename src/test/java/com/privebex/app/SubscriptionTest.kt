/*
 * Drives the subscription screen and the Play Billing subscription manager from start to finish
 * under Robolectric, with the app's container supplying the collaborators. openSubscription takes
 * the same path as the app: a navigation request on the main activity, then the activity that
 * request started for result, then a wait until the screen's view model stops loading. The store's
 * answers arrive in three ways: products emitted on the manager's productsSubject, purchases
 * handed to its onPurchasesUpdated listener, and, in one test, a bound billing service whose
 * Binder replies to every call. Tests subscribe to the manager's result or status streams before
 * acting, so no emission is missed.
 */
package com.privebex.app

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.Looper
import android.os.Parcel
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle.Event.ON_PAUSE
import androidx.lifecycle.Lifecycle.Event.ON_RESUME
import androidx.lifecycle.Lifecycle.Event.ON_START
import androidx.lifecycle.Lifecycle.Event.ON_STOP
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.billing.subscription.CachedSubscriptionSource
import app.billing.subscription.PurchaseVerifier
import app.data.ReaderSource
import app.data.Subscription
import app.databinding2.SummaryBinding
import app.pageflow.NavigationRequest
import app.pellevo.list.PellevoFragment
import app.util.result.Result
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.privebex.app.domain.SubscriptionManager
import com.privebex.app.persistence.sqlite.DatabaseHelper
import com.privebex.app.platform.GooglePlayProduct
import com.privebex.app.platform.GooglePlaySubscriptionManager
import com.privebex.app.platform.PurchaseFlow
import com.privebex.app.presentation.MainActivity
import com.privebex.app.presentation.subscription.SubscriptionActivity
import host.PlayBillingService
import java.io.Reader
import java.io.StringReader
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDateTime
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest : AppTestBase() {
    /**
     * Looked up in the container on every access and cast to the Play implementation, whose
     * productsSubject and onPurchasesUpdated the tests drive directly. The cast throws if another
     * SubscriptionManager is bound.
     */
    private val manager get() = koin.get<SubscriptionManager>() as GooglePlaySubscriptionManager
    /**
     * One monthly product. With this title and description, the first test expects its row to read
     * "Monthly All content".
     */
    private val monthly = GooglePlayProduct(SkuDetails("""{"productId": "subscription_monthly", "type": "subs",
        "price": "1 EUR", "title": "Monthly (Privebex)", "description": "All content"}"""))

    /**
     * A purchase of the monthly product with token "token1". Only the signature varies, so whether
     * it verifies depends on that signature and on the PurchaseVerifier bound at the time.
     */
    private fun purchase(signature: String) = Purchase("""{"orderId": "o1", "packageName": "com.privebex.app",
        "productId": "subscription_monthly", "purchaseTime": 1700000000000, "purchaseState": 0,
        "purchaseToken": "token1", "acknowledged": false}""", signature)

    /**
     * Calls the manager's listener as the billing library does after a finished flow, with an OK
     * result that carries just this one purchase.
     */
    private fun purchased(purchase: Purchase) =
        manager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), listOf(purchase))

    /** Opens the subscription screen as Home, Settings and the wizards do (screen action 10). */
    private fun openSubscription(): SummaryBinding {
        val main = launch().get()
        // Action 10 makes the main activity start the subscription screen for result. The started
        // intent is read back from the shadow and used to build that screen.
        main.accept(NavigationRequest(10))
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java,
            shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        // The screen's layout is the first child of the content frame, and its SummaryBinding
        // exposes the view model and the views the tests check. Both !! throw if the screen set
        // its content some other way.
        val binding = DataBindingUtil.findBinding<SummaryBinding>(screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
        // The screen asks the store when it is created, so the assertions wait until loading turns
        // false.
        await("the screen has the store's answer") { !binding.vm.loading.get() }
        return binding
    }

    /**
     * The binding's root was inflated in the screen, so its context is the SubscriptionActivity,
     * which the tests use to check whether it is finishing.
     */
    private val SummaryBinding.activity get() = root.context as SubscriptionActivity

    @Test
    fun theScreenShowsThePromoPagesAndTheProductsThatTheStoreGives() {
        val screen = openSubscription()
        // Before any product arrives, the view model already holds three items, yet no row is
        // drawn, the empty flag is set and the progress bar is gone.
        assertEquals(3, screen.vm.productItems.get()!!.size)
        assertEquals(0, screen.rootLayout.childCount)
        assertTrue(screen.vm.empty.get())
        assertEquals(View.GONE, screen.progressBar.visibility)

        // Emitting one product on productsSubject is how the store's answer reaches the screen
        // here. Each product becomes one enabled Button row, and the empty flag clears.
        manager.productsSubject.onNext(listOf(monthly))
        await("a row for each product") { screen.rootLayout.childCount == 1 }
        val row = screen.rootLayout.getChildAt(0) as Button
        assertEquals("Monthly All content", row.text)
        assertTrue(row.isEnabled)
        assertFalse(screen.vm.empty.get())
    }

    @Test
    fun whereTheStoreHasNoBillingTheScreenSaysSo() {
        // Robolectric binds the billing service intent to this Binder. It answers every
        // transaction, whatever its code, with no exception and BILLING_UNAVAILABLE, so the
        // manager learns the store cannot bill.
        val store = ComponentName(PlayBillingService.STORE_PACKAGE, PlayBillingService::class.java.name)
        val noBilling = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                reply!!.writeNoException()
                reply.writeInt(BillingResponseCode.BILLING_UNAVAILABLE)
                return true
            }
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(PlayBillingService.BIND_ACTION).setPackage(PlayBillingService.STORE_PACKAGE).setComponent(store), store, noBilling)

        // With billing unavailable, the screen shows a message in its title and draws no product
        // rows.
        val screen = openSubscription()
        assertEquals("Subscriptions need the Google Play Store.", screen.titleView.text.toString())
        assertEquals(View.VISIBLE, screen.titleView.visibility)
        assertEquals(0, screen.rootLayout.childCount)
    }

    @Test
    fun aTappedProductGoesToTheStoreAndAVerifiedPurchaseIsCachedPublishedAndClosesTheScreen() {
        // Replaces the verifier with one that accepts each purchase unchanged, so the "signed"
        // purchase below counts as verified.
        loadKoinModules(module(override = true) {
            factory<PurchaseVerifier> { object : PurchaseVerifier { override fun verifyPurchase(purchase: Purchase) = purchase } }
        })
        val screen = openSubscription()
        manager.productsSubject.onNext(listOf(monthly))
        await("the product's row") { screen.rootLayout.childCount == 1 }
        // Subscribed before the tap so that the flow's single result is caught. The test expects
        // CANCELLED and expects the screen to stay open, since no purchase came with that result.
        val results = manager.observeResults().test()
        screen.rootLayout.getChildAt(0).performClick()
        await("the store's purchase flow ends") { results.valueCount() == 1 }
        assertEquals(PurchaseFlow.Result.CANCELLED, results.values().single())
        assertFalse(screen.activity.isFinishing)

        // Collecting status before the purchase lets the wait below read the latest emission.
        val states = manager.observeStatus().test()
        // The verified purchase is expected to have three effects: full access in the status
        // stream, a cached PurchasedSubscription with the same token, and the screen finishing.
        purchased(purchase("signed"))
        await("the purchase is published") { states.values().last().hasFullAccess }
        val cached = koin.get<CachedSubscriptionSource>().cachedSubscriptions().blockingFirst()
        assertEquals("token1", ((cached as Result.Item).value as Subscription.PurchasedSubscription).purchaseToken())
        await("the screen closes") { screen.activity.isFinishing }
    }

    @Test
    fun aPurchaseWithABadSignatureStaysUnpaid() {
        launch()
        val states = manager.observeStatus().test()
        // Waits for the first status so that every state checked below came after the store's
        // answer.
        await("the store's answer") { states.valueCount() > 0 }
        val warnings = mutableListOf<String>()
        // Collects messages at WARN level and above. The list is shared with whatever thread logs,
        // so both the write here and the read below lock on it.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (priority >= Log.WARN) synchronized(warnings) { warnings += message }
            }
        })

        // No verifier is overridden in this test. The test expects this signature to be rejected
        // with a warning, no state to grant full access and the cache to stay empty.
        purchased(purchase("c2lnbmF0dXJl"))
        // A warning is the only sign that the check has run, so the assertions wait for it.
        await("the purchase is checked") { synchronized(warnings) { warnings.isNotEmpty() } }
        assertFalse(states.values().any { it.hasFullAccess })
        assertEquals(Result.Empty, koin.get<CachedSubscriptionSource>().cachedSubscriptions().blockingFirst())
    }

    @Test
    fun aFreshCachedPurchaseOpensTheLibraryAndOnceItExpiresTheFreeBundleGatesItAgain() {
        // Kept so that every file except subscriptions.json is still read from the current source.
        val content = koin.get<ReaderSource>()
        // With an empty free bundle, nothing in the library is open without a subscription.
        AppContent.load(object : ReaderSource {
            override fun getReaderForFile(fileName: String): Reader =
                if (fileName == "subscriptions.json") StringReader("""{"bundles": {"free": []}}""") else content.getReaderForFile(fileName)
        })
        // A yearly purchase is cached before the app starts, so only the cache can grant access.
        // blockingAwait makes sure the row is written before the launch.
        koin.get<CachedSubscriptionSource>().cacheSubscription(
            Subscription.PurchasedSubscription("subscription_yearly", LocalDateTime.now(), "token", true)).blockingAwait()

        // createIntent with 5 opens the main activity on the library, and the cast below throws if
        // the fragment shown is anything other than a PellevoFragment.
        val controller = launch(MainActivity.createIntent(app, 5))
        val library = (controller.get().shown as PellevoFragment).viewModel
        // Reads the availability of the one superskill shown. Each single() expects exactly one
        // set, one value and one superskill and throws if there are more, while the safe calls
        // yield null until the content has loaded.
        fun speakUpOpen() = library.valueSets.get()?.single()?.values?.single()?.getPellevo()?.single()?.available
        await("the cached purchase opens the library although the store has none") { speakUpOpen() == true }

        // A zero cache_expiration marks the cached purchase as expired, so the next refresh has to
        // ask the store again.
        koin.get<DatabaseHelper>().openWritableDatabase().execSQL("UPDATE subscription_cache SET cache_expiration = 0")
        // the app goes to the background and comes forward again, as Android's process lifecycle tells it
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // Background, then foreground. Coming forward is expected to make the manager reconnect
        // and check again, which finds no purchase.
        listOf(ON_PAUSE, ON_STOP, ON_START, ON_RESUME).forEach(process::handleLifecycleEvent)
        // Polls until the library shows speak_up as locked, advancing the main looper's clock by
        // 100 ms on each try.
        await("coming forward again, the free bundle rules") {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS) // the store's reconnection waits on the clock
            speakUpOpen() == false
        }
    }
}
