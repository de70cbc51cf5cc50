/*
 * Connects to Google Play billing when the lifecycle reaches ON_START and exposes the user's
 * subscription state, the available products, purchase-flow results and billing errors as Rx
 * streams. Work that needs a connected client goes through withBillingClient, which runs it at
 * once or queues it in pendingRequests until onBillingSetupFinished drains the queue. Purchases
 * from the purchase flow or a purchase query go through handlePurchases, which sets pending ones
 * aside, verifies and acknowledges the rest, then publishes and caches a PurchasedSubscription, or
 * publishes the free subscription. handleAppMovedToForeground must run before anything reads
 * billingClient, because it is lateinit. A cached subscription seeds the state stream until a
 * fresh one arrives.
 */
package com.privebex.app.platform

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.privebex.app.R
import com.privebex.app.domain.Product
import com.privebex.app.domain.SubscriptionManager
import com.privebex.app.domain.SuperskillIdentifier
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.persistence.json.JSONParser
import app.billing.subscription.CachedSubscriptionSource
import app.billing.subscription.PurchaseVerifier
import app.data.PurchaseInfo
import app.data.ReaderSource
import app.data.Subscription
import app.data.Subscription.PurchasedSubscription
import app.data.SubscriptionState
import app.util.result.Result
import app.databinding.valueOrNull
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONException
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import timber.log.Timber
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Manages the interaction with Google Play billing. This class is lifecycle aware and
 * connects to Google Play when the application moves to the foreground.
 */

class GooglePlaySubscriptionManager(
	private val fileProvider: ReaderSource,
	private val subscriptionCache: CachedSubscriptionSource,
	private val purchaseVerification: PurchaseVerifier,
	context: Context,
) : SubscriptionManager, PurchaseFlow, PurchasesUpdatedListener, LifecycleObserver, BillingClientStateListener {

	/**
	 * Rebuilt on every ON_START. Reading it before the first ON_START throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var billingClient: BillingClient
	/**
	 * Replays the latest state to each new subscriber. hasValue() tells whether any state has been
	 * published yet.
	 */
	internal val subscriptionStateSubject = BehaviorSubject.create<SubscriptionState>()

	/**
	 * Filled by updateProductsAsync. New subscribers get the last list at once.
	 */
	internal val productsSubject = BehaviorSubject.create<List<Product>>()
	/**
	 * Parsed once, on the first getNoSubscriptionState call. The identifiers under the "free" key
	 * become the included items. A missing key gives an empty set.
	 */
	private val noSubscriptionLazy = lazy {
		fileProvider.getReaderForFile("subscriptions.json").let { reader ->
			val freeSkills: Set<SuperskillIdentifier> = JSONParser().parseIdentifiers(reader)["free"] ?: emptySet()
			Subscription.ItemSubscription(hasFullAccess = false, isTrial = false, includedItems = freeSkills)
		}
	}

	private val disposables = CompositeDisposable()

	private val applicationContext: Context = context.applicationContext

	/**
	 * Base of the reconnect backoff in onBillingServiceDisconnected.
	 */
	private val retryDelayMillis = 500L
	/**
	 * Counts consecutive disconnects. It is reset to zero after a successful setup or when
	 * reconnecting gives up.
	 */
	private val reconnectAttempts = AtomicInteger(0)
	/**
	 * Actions wait here until the client is ready. The concurrent queue is needed because actions
	 * are added from main, IO and computation threads.
	 */
	private val pendingRequests = ConcurrentLinkedQueue<(BillingClient) -> Unit>()

	private val purchaseFlowSubject: PublishSubject<PurchaseFlow.Result> =
		PublishSubject.create()
	/**
	 * A PublishSubject does not replay, so results emitted before anyone subscribes are lost.
	 */
	private val purchaseFlowObservable =
		purchaseFlowSubject
			.hide()
			.subscribeOn(Schedulers.io())

	/**
	 * Drops the pending SKUs and keeps only the subscription.
	 */
	private val subscriptionObservable =
		subscriptionStateSubject
			.hide()
			.map { it.subscription }

	/**
	 * Product IDs sent to the SKU details query in updateProductsAsync.
	 */
	internal val skus = context.resources.getStringArray(R.array.skus).toList()

	init {
		// Accept cached subscription only when we did not yet get an updated list
		if (!subscriptionStateSubject.hasValue()) {
			// The cache answers asynchronously on the IO scheduler. If reading it fails, the free
			// subscription is published instead.
			disposables +=
				subscriptionCache.cachedSubscriptions()
					.subscribeOn(Schedulers.io())
					.subscribe(
						{ result ->
							val cached = result.valueOrNull()
							// Checked again because a fresh state may have been published while
							// the cache was loading, and stale cached data must not overwrite it.
							if (cached != null && !subscriptionStateSubject.hasValue()) {
								subscriptionStateSubject.onNext(SubscriptionState(cached, emptyList()))
							}
						},
						{ publishSubscriptionState(emptyList()) }
					)
		}
	}

	/**
	 * Emits the flow result at once, while the purchases are still being processed in the
	 * background.
	 */
	override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
		when (billingResult.responseCode) {
			BillingClient.BillingResponseCode.OK -> {
				// restoring is false here, so an empty purchase list clears the cache.
				disposables +=
					Completable
						.fromAction { handlePurchases(purchases ?: emptyList(), false) }
						.subscribeOn(Schedulers.io())
						.subscribe({}, throwingOnMainThreadErrorHandler)

				purchaseFlowSubject.onNext(PurchaseFlow.Result.SUCCESS)
			}
			BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
				// The store says the item is already owned, so purchases are queried again to
				// bring the state up to date. The flow itself is still reported as ERROR.
				withBillingClient { queryPurchasesAsync(it) }
				purchaseFlowSubject.onNext(PurchaseFlow.Result.ERROR)
			}
			BillingClient.BillingResponseCode.USER_CANCELED ->
				purchaseFlowSubject.onNext(PurchaseFlow.Result.CANCELLED)
			else ->
				purchaseFlowSubject.onNext(PurchaseFlow.Result.ERROR)
		}
	}


	override fun onBillingSetupFinished(billingResult: BillingResult) {
		val responseCode = billingResult.responseCode
		val debugMessage = billingResult.debugMessage

		if (responseCode == BillingClient.BillingResponseCode.OK) {
			reconnectAttempts.set(0)

			withBillingClient {
				queryPurchasesAsync(it)
			}

			// Each queued action runs at most once and is removed after it runs. Any action
			// skipped because the client stopped being ready stays queued and triggers another
			// connection attempt below.
			val iterator = pendingRequests.iterator()
			while (iterator.hasNext()) {
				val action = iterator.next()
				if (billingClient.isReady) {
					action.invoke(billingClient)
					iterator.remove()
				}
			}

			if (!pendingRequests.isEmpty()) {
				startConnection()
			}
		} else {
			// Setup failures only emit an error. Queued actions stay queued until a later
			// successful setup.
			emitBillingError(responseCode, debugMessage, SubscriptionManager.Error.Category.STORE)
		}
	}

	override fun observeStatus(): Observable<Subscription> = subscriptionObservable
	
	/**
	 * clear() disposes in-flight work, such as acknowledgement chains and cache writes, but leaves
	 * the CompositeDisposable usable after the next start.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	fun handleAppMovedToBackground() {
		if (billingClient.isReady) {
			billingClient.endConnection()
		}
		disposables.clear()
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	fun handleAppMovedToForeground() {
		// A new client replaces the one ended on stop, and this class is its purchase listener.
		billingClient = BillingClient.newBuilder(applicationContext)
			.enablePendingPurchases()
			.setListener(this)
			.build()
		startConnection()
	}

	override fun launchPurchase(activity: Activity, product: Product) {
		// Only GooglePlayProduct carries SkuDetails. Any other Product throws.
		val skuDetails: SkuDetails = (product as? GooglePlayProduct)?.skuDetails
			?: throw IllegalArgumentException("Could not obtain SkuDetails from product $product")

		withBillingClient {
			// For subscriptions, a current purchase that is a PurchaseInfo supplies the old token,
			// so the new purchase replaces it with DEFERRED proration. Other SKU types, or no
			// current purchase, start a plain purchase. The outcome arrives in onPurchasesUpdated.
			val currentSubscription = if (skuDetails.type == BillingClient.SkuType.SUBS) {
				val subscription = subscriptionStateSubject.value?.subscription
				(subscription as? PurchaseInfo)
			} else {
				null
			}

			val oldPurchaseToken = currentSubscription?.purchaseToken()

			val params =
				BillingFlowParams
					.newBuilder()
					.setSkuDetails(skuDetails)
					.apply {
						// Billing 5 names the replaced subscription by its purchase token alone.
						if (oldPurchaseToken != null) {
							setSubscriptionUpdateParams(
								SubscriptionUpdateParams.newBuilder()
									.setOldSkuPurchaseToken(oldPurchaseToken)
									.setReplaceSkusProrationMode(
										BillingFlowParams.ProrationMode.DEFERRED
									)
									.build()
							)
						}
					}
					.build()

			it.launchBillingFlow(activity, params)
		}
	}

	override fun observeResults() = purchaseFlowObservable

	override fun observePurchases() = subscriptionStateSubject.hide()

	/**
	 * Each subscription starts a fresh product query.
	 */
	override fun observeProducts() =
		productsSubject
			.hide()
			.doOnSubscribe { withBillingClient { updateProductsAsync(it) } }

	/**
	 * Reconnects to Google Play with an exponentially growing delay. After too many attempts
	 * the attempt counter is reset and a connection error is emitted instead.
	 */
	override fun onBillingServiceDisconnected() {
		val nAttempts = reconnectAttempts.getAndIncrement()
		val maxAttempts = 3

		if (nAttempts <= maxAttempts) {
			// With the 500 ms base, attempts 0 to 3 wait 500, 1000, 2000 and 4000 ms. The fifth
			// consecutive disconnect, with a count of 4, gives up.
			val delay = Math.pow(2.0, nAttempts.toDouble()).toFloat() * retryDelayMillis
			AndroidSchedulers.mainThread().scheduleDirect(
				{ startConnection() },
				delay.toLong(),
				TimeUnit.MILLISECONDS
			)
		} else {
			// Reset so that the next disconnect starts the backoff again from 500 ms.
			reconnectAttempts.set(0)
			emitBillingError(
				BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
				null as String?,
				SubscriptionManager.Error.Category.STORE
			)
		}
	}

	override fun observeErrors() = errorObservable

	internal val errorSubject: PublishSubject<SubscriptionManager.Error> = PublishSubject.create()
	private val errorObservable =
		errorSubject
			.hide()
			.doOnSubscribe { }

	/**
	 * A queued action runs in onBillingSetupFinished. startConnection does nothing while the
	 * client is already ready.
	 */
	private fun withBillingClient(action: (BillingClient) -> Unit) {
		if (billingClient.isReady) {
			action.invoke(billingClient)
		} else {
			pendingRequests.add(action)
			startConnection()
		}
	}

	/**
	 * Returns true only when an error was emitted. OK returns false, so callers can use the result
	 * as a failure check. Unlisted codes map to the generic ERROR type.
	 */
	fun emitBillingError(
		responseCode: Int,
		debugMessage: String?,
		category: SubscriptionManager.Error.Category
	): Boolean {
		if (responseCode == BillingClient.BillingResponseCode.OK) {
			return false
		}

		val type: SubscriptionManager.Error.Type
		when (responseCode) {
			BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> type = SubscriptionManager.Error.Type.BILLING_UNSUPPORTED
			BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED ->
				type = SubscriptionManager.Error.Type.FEATURE_NOT_SUPPORTED
			BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
			BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
			BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE ->
				type = SubscriptionManager.Error.Type.NO_STORE_CONNECTION
			else -> type = SubscriptionManager.Error.Type.ERROR
		}

		errorSubject.onNext(SubscriptionManager.Error(category, type, debugMessage))
		return true
	}

	/**
	 * Blocks on the cache, so it must run off the main thread. The cached value is used only by
	 * the restoring branch, and any failure reading it counts as no cache.
	 */
	@Throws(JSONException::class)
	fun handlePurchases(purchases: List<Purchase>, restoring: Boolean) {
		val current =
			try {
				subscriptionCache
					.cachedSubscriptions()
					.onErrorReturn { Result.Empty }
					.blockingFirst()
					.valueOrNull()
			} catch (e: Throwable) {
				null
			}

		val pendingSkus = arrayListOf<String>()

		val validPurchases = arrayListOf<Purchase>()
		for (purchase in purchases) {
			val verifiedPurchase =
				if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
					// Pending purchases are not verified. Only their SKUs are kept and published
					// with the state.
					pendingSkus += purchase.skus
					null
				} else {
					// The verifier's result replaces the purchase. A null result drops it.
					purchaseVerification.verifyPurchase(purchase)
				}

			if (verifiedPurchase != null) {
				validPurchases += verifiedPurchase
			}
		}

		if (!validPurchases.isEmpty()) {
			val acknowledged = arrayListOf<Purchase>()
			val unacknowledged = arrayListOf<Purchase>()

			for (validPurchase in validPurchases) {
				if (validPurchase.isAcknowledged) {
					acknowledged += validPurchase
				} else {
					unacknowledged += validPurchase
				}
			}

			if (!unacknowledged.isEmpty()) {
				// Each Maybe succeeds with its purchase once the acknowledge callback fires. It
				// waits for a connection if the client is not ready.
				val unacknowledgedObservables =
					unacknowledged
						.map { purchase ->
							val params =
								AcknowledgePurchaseParams.newBuilder()
									.setPurchaseToken(purchase.purchaseToken)
									.build()
							Maybe
								.create<Purchase> { emitter ->
									withBillingClient { client ->
										client.acknowledgePurchase(
											params,
											{ emitter.onSuccess(purchase) }
										)
									}
								}
								.subscribeOn(Schedulers.io())
						}

				// concat acknowledges the purchases one after another. The state is then built
				// with the already-acknowledged purchases first. If this chain fails, the free
				// subscription is published.
				disposables +=
					unacknowledgedObservables
						.let { Maybe.concat(it) }
						.toList()
						.subscribeOn(Schedulers.computation())
						.subscribe(
							{ acknowledgedNow -> updateSubscription(acknowledged + acknowledgedNow, pendingSkus) },
							{ publishSubscriptionState(pendingSkus) }
						)
			} else {
				updateSubscription(acknowledged, pendingSkus)
			}
		} else if (restoring) {
			// Keep the cached subscription if there is one
			if (current != null) {
				// When restoring finds no valid purchase, the cached subscription is kept and the
				// current pending SKUs are attached.
				subscriptionStateSubject.onNext(SubscriptionState(current, pendingSkus))
			} else {
				publishSubscriptionState(pendingSkus)
			}
		} else {
			// No purchases found: clear the cache and publish the free subscription
			subscriptionCache.clear().subscribe()
			// Clearing the cache here is not added to disposables, so clearing on stop does not
			// cancel it.
			publishSubscriptionState(pendingSkus)
		}

	}

	/**
	 * Always publishes the free subscription, together with the given pending SKUs.
	 */
	fun publishSubscriptionState(pendingSkus: List<String>) {
		// Emit on the IO scheduler when called from the main thread
		if (Thread.currentThread() == Looper.getMainLooper().thread) {
			disposables +=
				Schedulers.io().scheduleDirect {
					subscriptionStateSubject.onNext(SubscriptionState(getNoSubscriptionState(), pendingSkus))
				}
		} else {
			subscriptionStateSubject.onNext(SubscriptionState(getNoSubscriptionState(), pendingSkus))
		}
	}

	/**
	 * Returns true only for an OK response. Any other response is logged and returns false.
	 */
	fun isSubscriptionSupported2(client: BillingClient): Boolean {
		val billingResult = client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
		if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
			Timber.w("isSubscriptionSupported() got an error response: ${billingResult.debugMessage}")
		}
		return billingResult.responseCode == BillingClient.BillingResponseCode.OK
	}

	/**
	 * The outcome arrives in onBillingSetupFinished or onBillingServiceDisconnected.
	 */
	fun startConnection() {
		if (!billingClient.isReady) {
			billingClient.startConnection(this)
		}
	}

	/**
	 * The response code is ignored. The purchase list is always processed, with restoring set to
	 * true.
	 */
	fun queryPurchasesAsync(client: BillingClient) {
		client.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, purchases ->
			disposables +=
				Completable
					.fromAction {
						// handlePurchases blocks, so it runs on the IO scheduler. restoring is
						// true, so an empty result keeps the cached subscription.
						handlePurchases(purchases, true)
					}
					.subscribeOn(Schedulers.io())
					.subscribe({}, throwingOnMainThreadErrorHandler)
		}
	}

	/**
	 * The Completable completes once the query has been issued. A throw while issuing it is
	 * reported as an ERROR with the exception message.
	 */
	fun updateProductsAsync(billingClient: BillingClient) {
		disposables +=
			Completable
				.fromAction {
					billingClient.querySkuDetailsAsync(
						SkuDetailsParams.newBuilder()
							.setType(BillingClient.SkuType.SUBS)
							.setSkusList(skus)
							.build(),
						{ billingResult, detailsList ->
							if (!emitBillingError(billingResult.responseCode, billingResult.debugMessage, SubscriptionManager.Error.Category.STORE)) {
								// Products are published only for an OK response with a non-null
								// list. An empty list is still published.
								if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && detailsList != null) {
									val products = detailsList.map { GooglePlayProduct(it) }
									productsSubject.onNext(products)
								}
							}
						}
					)
				}
				.subscribeOn(Schedulers.io())
				.subscribe(
					{},
					{
						emitBillingError(
							BillingClient.BillingResponseCode.ERROR,
							it.message,
							SubscriptionManager.Error.Category.STORE
						)
					}
				)
	}

	fun updateSubscription(purchases: List<Purchase>, pendingSkus: List<String>) {
		val currentPurchases = purchases

		// Only the first purchase and its first SKU define the state. Any other purchases are
		// ignored.
		val currentPurchase = currentPurchases.firstOrNull()

		val subscriptionState: SubscriptionState =
			if (currentPurchase != null) {
				val purchaseSku = currentPurchase.skus.first()
				// Lifetime purchases do not recur
				val isRecurring =
					when (purchaseSku) {
						// For example, "com.privebex.app.prod.lifetime" gives isRecurring = false,
						// and any other SKU gives true.
						PRIVEBEX_LIFETIME_SKU, PRIVEBEX_LIFETIME_SKU_TEST ->
							false
						else ->
							true
					}

				// Epoch milliseconds are converted to a local date-time in the device's current
				// zone.
				val purchaseDatetime =
					Instant.ofEpochMilli(currentPurchase.purchaseTime)
						.atZone(ZoneId.systemDefault())
						.toLocalDateTime()

				val purchasedSubscription =
					PurchasedSubscription(
						purchaseSku,
						purchaseDatetime,
						currentPurchase.purchaseToken,
						isRecurring
					)

				SubscriptionState(purchasedSubscription, pendingSkus)
			} else {
				val noSubscription = getNoSubscriptionState()
				SubscriptionState(noSubscription, pendingSkus)
			}

		val subscription = subscriptionState.subscription
		if (subscription is PurchasedSubscription) {
			// Only purchased subscriptions are cached. Cache failures are ignored.
			disposables +=
				subscriptionCache
					.cacheSubscription(subscription)
					.subscribe({ }, { })
		}
		subscriptionStateSubject.onNext(subscriptionState)
	}

	/**
	 * Backed by noSubscriptionLazy, so the file is read only on the first call.
	 */
	fun getNoSubscriptionState(): Subscription = noSubscriptionLazy.value

	companion object {
		private val PRIVEBEX_LIFETIME_SKU = "com.privebex.app.prod.lifetime"

		private val PRIVEBEX_LIFETIME_SKU_TEST = "com.privebex.app.testprod.lifetime"
	}

}
