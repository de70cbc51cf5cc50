/*
 * Wires the app's Koin container: services, storage, preferences, repositories and login stubs,
 * which appModules collects into one list. Repositories reach their bundled JSON files through one
 * shared ReaderSource, and reach SQLite through one shared DatabaseHelper. Key and byte-transform
 * pairs live in named scopes, which are opened only while the reader and database helper are
 * built. Beans declared with single are created once, on first request, and then shared; beans
 * declared with factory are created anew for each request.
 */
package com.privebex.app.presentation.di

import com.privebex.app.PrivebexApp
import com.privebex.app.fileexport.BehaviorFileSerializer
import com.privebex.app.fileexport.BehaviorsJSONSerializer
import com.privebex.app.fileexport.FileExportService
import com.privebex.app.fileexport.PendingFileService
import com.privebex.app.fileexport.plaintext.PlainTextExportService
import com.privebex.app.persistence.json.EncryptedRawFileProvider
import com.privebex.app.persistence.json.JSONInsightGuidesRepository
import com.privebex.app.persistence.json.JSONSuperskillCategoryRepository
import com.privebex.app.persistence.json.JSONValueRepository
import com.privebex.app.persistence.sqlite.DatabaseHelper
import com.privebex.app.persistence.sqlite.SQLiteBehaviorRepository
import com.privebex.app.usecase.NotificationService
import app.billing.subscription.ByteTransformer
import app.billing.subscription.KeyProvider as DefaultKeyProvider
import app.billing.subscription.LoginFlow
import app.billing.subscription.UserRepository
import app.cache.mapper.BehaviorCategoryInfoMapper
import com.privebex.app.persistence.sqlite.mappers.BehaviorEntityMapper
import app.data.BehaviorRepository
import app.data.GlobalGuideRepository
import app.data.LocaleRepository
import app.data.LocaleSource
import app.data.ReaderSource
import app.data.ReflectionRepository
import app.data.ReminderSettingsStore
import app.data.SettingsStore
import app.data.SuperskillDataSource
import app.data.SuperskillProgressStore
import app.data.ValueRepository
import app.data.ValueSetSource
import app.data.preferences.AppPreferences
import app.data.statistics.SuperskillStatisticsStore
import app.login.stub.IdentityTransformer
import app.login.stub.StubLoginService
import app.notification.AndroidNotificationService
import app.persistence.DatabaseKeyProvider
import h.b.a.k.crypto.ByteTransform
import h.b.a.k.crypto.KeyProvider
import h.b.a.k.crypto.PrimaryKeyProvider
import h.b.a.k.crypto.SecondaryKeyProvider
import h.b.a.k.crypto.StrideByteInverter
import h.b.a.k.crypto.StrideByteInverterCopy
import io.reactivex.internal.schedulers.RxThreadFactory
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

internal val serviceModule = module {
    // Both locale interfaces resolve to the one localeManager. The cast only works when the
    // Android context is the PrivebexApp application.
    single {
        (androidContext() as PrivebexApp).localeManager
    } binds arrayOf(LocaleSource::class, LocaleRepository::class)

    // The second argument is looked up by its parameter type in any loaded module.
    single<NotificationService> {
        AndroidNotificationService(androidContext(), get())
    }

    single<FileExportService> {
        FileExportService(
            context = get(),
            stringProvider = get(),
            behaviorFileSerializer = get(),
            exportBehaviorsUseCase = get()
        )
    }

    single<PendingFileService> {
        PendingFileService()
    }

    // Declared as factory, so every injection point gets a new export service with freshly
    // resolved dependencies.
    factory<PlainTextExportService> {
        PlainTextExportService(
            get(),
            get(),
            get()
        )
    }


    // Each scope defines its own KeyProvider and ByteTransform, so consumers must read them from
    // the scope rather than the root container.
    scope(named("dependencyScope1")) {
        scoped<KeyProvider> { DefaultKeyProvider() }
        scoped<ByteTransform> { ByteTransformer() }
    }

    // This scope holds two pairs of the same two types, so the qualifiers a1/a2 and b1/b2 are the
    // only way to tell the pairs apart.
    scope(named("dependencyScope2")) {
        scoped<KeyProvider>(named("a1")) { SecondaryKeyProvider() }
        scoped<ByteTransform>(named("a2")) { StrideByteInverterCopy() }
        scoped<KeyProvider>(named("b1")) { PrimaryKeyProvider() }
        scoped<ByteTransform>(named("b2")) { StrideByteInverter() }
    }

    scope(named("dependencyScope3")) {
        scoped<KeyProvider> { DatabaseKeyProvider(androidContext()) }
        scoped<ByteTransform> { IdentityTransformer() }
    }
}

internal val persistenceModule = module {
    single<DatabaseHelper> {
        // getOrCreateScope reuses the scope with id "dep3" if it is still open, so another lookup
        // receives the same scoped instances.
        val dependencyScope3 = getKoin().getOrCreateScope("dep3", named("dependencyScope3"))
        // A single-thread executor runs all database work in submission order on one thread whose
        // name starts with "DatabaseHelper".
        val scheduler = Schedulers.from(Executors.newSingleThreadExecutor(RxThreadFactory("DatabaseHelper")))
        DatabaseHelper(
            context = androidContext(),
            dbScheduler = scheduler,
            keyProvider = dependencyScope3.get(),
            keyTransformation = dependencyScope3.get()
        )
    }

    single<ReaderSource> {
        // The scope is closed right after construction, so the provider keeps only the instances
        // handed to it. A later lookup of "dep2" would build new ones.
        val dependencyScope2 = getKoin().getOrCreateScope("dep2", named("dependencyScope2"))
        EncryptedRawFileProvider(
            contextProvider = get(),
            firstKeySource = dependencyScope2.get(named("a1")),
            firstByteTransform = dependencyScope2.get(named("a2")),
            secondKeySource = dependencyScope2.get(named("b1")),
            secondByteTransform = dependencyScope2.get(named("b2"))
        ).also {
            // The scope is only needed while the provider is built
            dependencyScope2.close()
        }
    }
}

internal val preferencesModule = module {
    // A single AppPreferences object serves both SettingsStore and ReminderSettingsStore, so the
    // two interfaces share the same state.
    single<SettingsStore> {
        AppPreferences(
            androidContext(),
            Schedulers.io(),
            get()
        )
    } bind ReminderSettingsStore::class
}

internal val repositoryModule = module {
    // Two ValueRepository beans exist, so callers must request this one with the qualifier
    // named("ValueRepository").
    single<ValueRepository>(named("ValueRepository")) {
        // The scheduler gets its own two-thread pool, so at most two tasks run at once, separate
        // from the SpecialsRepository pool.
        JSONValueRepository(
            fileProvider = get<ReaderSource>(),
            localeChangeProvider = get(),
            scheduler = Schedulers.from(Executors.newFixedThreadPool(2, RxThreadFactory("ValueRepository"))),
            valuesFile = "values.json",
            valueSetsFile = "valuesets.json"
        )
    }

    // There is no value-set file here, so valueSetsFile is null.
    single<ValueRepository>(named("SpecialsRepository")) {
        // Reads specials.json through the same ReaderSource but uses a separate two-thread pool.
        JSONValueRepository(
            fileProvider = get<ReaderSource>(),
            localeChangeProvider = get(),
            scheduler = Schedulers.from(Executors.newFixedThreadPool(2, RxThreadFactory("SpecialsRepository"))),
            valuesFile = "specials.json",
            valueSetsFile = null
        )
    }

    // The mapper chain is built inline, not resolved from the container, so this repository owns
    // its own mapper instances.
    single<BehaviorRepository> {
        SQLiteBehaviorRepository(
            databaseHelper = get(),
            entityMapper = BehaviorEntityMapper(
                BehaviorCategoryInfoMapper()
            )
        )
    }

    // Like the guides repository below, this reads raw files through the shared ReaderSource and
    // does its work on the shared Rx io scheduler.
    single<SuperskillDataSource> {
        JSONSuperskillCategoryRepository(
            rawFileProvider = get<ReaderSource>(),
            localeSource = get(),
            scheduler = Schedulers.io()
        )
    }

    single<GlobalGuideRepository> {
        JSONInsightGuidesRepository(
            rawFileProvider = get<ReaderSource>(),
            localeSource = get(),
            scheduler = Schedulers.io()
        )
    }

    // One statistics store instance is returned for three types, so reflection and progress
    // readers see the same data.
    single<SuperskillStatisticsStore> {
        SuperskillStatisticsStore(
            context = androidContext(),
            preferencesScheduler = Schedulers.io(),
            databaseHelper = get()
        )
    } binds arrayOf(ReflectionRepository::class, SuperskillProgressStore::class)

    // A new serializer is made per request. The single FileExportService receives just one, when
    // it is first created.
    factory<BehaviorFileSerializer> { BehaviorsJSONSerializer() }
}

/**
 * Binds a plain UserRepository as the value-set source and gives each LoginFlow request a new
 * StubLoginService.
 */
internal val noAuthentication = module {

    single<ValueSetSource> { UserRepository() }

    factory<LoginFlow> { StubLoginService()}
}
/**
 * Login behaviour for the whole app is chosen by the module this alias points to.
 */
internal val authenticationAliasModule = noAuthentication

internal val firebaseModule = analyticsModule
internal val firebaseServicesModule = crashReportingModule

/**
 * Every module defined or aliased in this file appears exactly once in this list.
 */
internal val appModules = listOf(
    serviceModule,
    persistenceModule,
    preferencesModule,
    repositoryModule,
    authenticationAliasModule,
    firebaseModule,
    firebaseServicesModule
)
