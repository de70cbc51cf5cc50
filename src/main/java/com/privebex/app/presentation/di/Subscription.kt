/*
 * Koin module that wires the subscription stack: a single GooglePlaySubscriptionManager fed by a
 * reader source, a SQLite-backed cache and a purchase verifier. The verifier and cache are
 * factories, so each lookup builds a new instance. The verifier factory takes a qualifier name,
 * creates a scope under it, reads a key provider and byte transform, then closes the scope.
 */
package com.privebex.app.presentation.di

import androidx.lifecycle.ProcessLifecycleOwner
import app.billing.subscription.CachedSubscriptionSource
import app.billing.subscription.PurchaseSignatureVerifier
import app.billing.subscription.PurchaseVerifier
import h.b.a.k.crypto.ByteTransform
import h.b.a.k.crypto.KeyProvider
import app.cache.mapper.CachedSubscriptionMapper
import app.data.ReaderSource
import com.privebex.app.domain.SubscriptionManager
import com.privebex.app.persistence.sqlite.DatabaseHelper
import com.privebex.app.persistence.sqlite.SQLiteSubscriptionCache
import com.privebex.app.platform.GooglePlaySubscriptionManager
import com.privebex.app.platform.PurchaseFlow
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val subscriptionModule = module {

    // Because this is a single, the manager is built and registered as a lifecycle observer only
    // once, and the same instance also serves PurchaseFlow requests.
    single<SubscriptionManager> {
        val manager = GooglePlaySubscriptionManager(
            get<ReaderSource>(),
            get<CachedSubscriptionSource>(),
            // The verifier resolves its dependencies from the scope with this qualifier
            get<PurchaseVerifier> { parametersOf("dependencyScope1") },
            androidContext()
        )
        ProcessLifecycleOwner.get().lifecycle.addObserver(manager)
        manager
    }.bind<PurchaseFlow>()

    factory<PurchaseVerifier> { (dependencyScope: String) ->
        val scope = getKoin().createScope("dep1", named(dependencyScope))
        val verifier = PurchaseSignatureVerifier(
            scope.get<KeyProvider>(),
            scope.get<ByteTransform>()
        )
        // The scope is closed only after both dependencies have been fetched.
        scope.close()
        verifier
    }

    // Each request builds a new cache with its own mapper, and only the DatabaseHelper comes from
    // the container.
    factory<CachedSubscriptionSource> {
        SQLiteSubscriptionCache(
            databaseHelper = get<DatabaseHelper>(),
            entityMapper = CachedSubscriptionMapper()
        )
    }
}
