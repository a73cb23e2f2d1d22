/*
 * Wires the app's object graph for Koin: a Retrofit-backed ApiService, data sources, an
 * interactor, Context-backed providers and the screen ViewModels, all gathered into
 * applicationModules. Network calls go from a ViewModel or data source through ApiService into one
 * OkHttp client, and both of its interceptors see every call. Definitions declared with single are
 * shared by every consumer in the container. ViewModels and ApplicationInteractor are built fresh
 * on each lookup, so state shared across screens can only sit in the singletons. Dependencies are
 * resolved when an instance is first requested, not when modules load, so the order of modules in
 * applicationModules does not matter for cross-module lookups.
 */
package com.velsato.openvpn.di

import android.content.Context
import com.velsato.core.provider.PreferenceProvider
import com.velsato.core.provider.StringProvider
import com.velsato.database.DatabaseManager
import com.velsato.openvpn.io.HeaderInterceptor
import com.velsato.openvpn.io.apiAddress
import com.velsato.openvpn.io.InternetConnectionInterceptor
import com.velsato.openvpn.io.service.ApiService
import com.velsato.openvpn.newStructure.data.dataSource.ApplicationDataSourceImpl
import com.velsato.openvpn.newStructure.data.dataSource.CountryDataSource
import com.velsato.openvpn.newStructure.domain.dataSource.ApplicationDataSource
import com.velsato.openvpn.newStructure.domain.interactor.ApplicationInteractor
import com.velsato.openvpn.newStructure.presentation.country.SelectCountryViewModel
import com.velsato.openvpn.newStructure.presentation.home.HomeViewModel
import com.velsato.openvpn.newStructure.presentation.log.LogViewModel
import com.velsato.openvpn.newStructure.presentation.main.MainViewModel
import com.velsato.openvpn.newStructure.presentation.menu.MenuViewModel
import com.velsato.openvpn.newStructure.presentation.options.OptionsViewModel
import com.velsato.openvpn.newStructure.presentation.provider.AssetsProvider
import com.velsato.openvpn.newStructure.presentation.provider.DeviceOSNameProvider
import com.velsato.openvpn.notification.FirebasePushClient
import com.velsato.openvpn.provider.ConnectionProvider
import com.velsato.openvpn.ui.logs.LogActivityViewModel
import com.velsato.openvpn.ui.main.MainActivityViewModel
import com.velsato.openvpn.ui.premium.PurchaseViewModel
import com.velsato.openvpn.ui.premiumamazon.PremiumPurchaseViewModel
import com.velsato.openvpn.utils.FirebaseLogger
import com.velsato.openvpn.utils.SubscriptionStatusTracker
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Koin dependency injection modules for the application.
 *
 * This file organizes all dependency injection modules by layer:
 * - apiModule: Network & API layer (Retrofit, OkHttp, interceptors)
 * - dataSourceModule: Data source implementations
 * - domainModule: Business logic interactors
 * - providersModule: Provider/utility classes
 * - uiModule: ViewModel instances
 */

// ============================================================================
// APIMODULE - Network & API Layer
// ============================================================================

/**
 * Network layer module providing:
 * - OkHttp interceptors (Internet connectivity check, headers)
 * - Gson configuration
 * - Retrofit setup with GSON converter
 * - API service interface
 */
private val apiModule = module {

    // Built once and reused by the OkHttp client below. Its ConnectionProvider and StringProvider
    // are singletons from providersModule.
    single {
        InternetConnectionInterceptor(get<ConnectionProvider>(), get<StringProvider>())
    }

    single {
        HeaderInterceptor()
    }

    // Default Gson settings. A single instance means the converter factory and any other container
    // lookup of Gson share one configuration.
    single {
        GsonBuilder().create()
    }

    // Bound to the Converter.Factory supertype so the Retrofit definition can fetch it with
    // get<Converter.Factory>(). Registering it only as GsonConverterFactory would make that lookup
    // fail.
    single<Converter.Factory> {
        GsonConverterFactory.create(get<Gson>())
    }

    // The OkHttpClient exists only inside this definition, so it is created once together with
    // Retrofit and cannot be injected elsewhere. Application interceptors run in the order they
    // are added, so InternetConnectionInterceptor sees each request before HeaderInterceptor
    // changes it. Retrofit throws on a base URL whose path does not end in '/', so buildBaseUrl
    // must keep the trailing slash.
    single {
        Retrofit.Builder()
            .baseUrl(buildBaseUrl())
            .addConverterFactory(get<Converter.Factory>())
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(get<InternetConnectionInterceptor>())
                    .addInterceptor(get<HeaderInterceptor>())
                    .build()
            )
            .build()
    }

    // Retrofit generates the ApiService implementation here. As a single, every consumer receives
    // the same proxy and therefore the same client and interceptors.
    single {
        get<Retrofit>().create(ApiService::class.java)
    }
}

// ============================================================================
// UIMODULE - ViewModels
// ============================================================================

/**
 * ViewModel module providing UI-level ViewModels:
 * - MainViewModel
 * - HomeViewModel
 * - Purchase/Premium ViewModels
 * - MenuViewModel
 * - the older screens' ViewModels (ui.main, ui.country, ui.logs, ui.options)
 */
private val uiModule = module {

    // Factory, not single, so each lookup constructs a new MainViewModel while most of its
    // dependencies are shared singletons. The untyped get() for assetsProvider takes its type from
    // the constructor's parameter type.
    factory {
        MainViewModel(
            applicationInteractor = get<ApplicationInteractor>(),
            firebaseLogger = get<FirebaseLogger>(),
            apiService = get<ApiService>(),
            databaseManager = get<DatabaseManager>(),
            preferenceProvider = get<PreferenceProvider>(),
            appUpdateManager = get<AppUpdateManager>(),
            assetsProvider = get()
        )
    }

    // Receives its own ApplicationInteractor, since that is a factory. deviceOSNameProvider is
    // resolved from the parameter's declared type.
    factory {
        HomeViewModel(
            apiService = get<ApiService>(),
            stringProvider = get<StringProvider>(),
            preferenceProvider = get<PreferenceProvider>(),
            firebaseLogger = get<FirebaseLogger>(),
            databaseManager = get<DatabaseManager>(),
            applicationInteractor = get<ApplicationInteractor>(),
            deviceOSNameProvider = get()
        )
    }

    factory {
        OptionsViewModel(get<FirebaseLogger>(), get<PreferenceProvider>())
    }

    // Koin keys definitions by full class name, so this newer picker and the ui.country class of
    // the same simple name below are separate entries.
    factory {
        SelectCountryViewModel(
            dataSource = get<CountryDataSource>(),
            stringProvider = get<StringProvider>(),
            preferenceProvider = get<PreferenceProvider>(),
            applicationInteractor = get<ApplicationInteractor>()
        )
    }

    factory {
        LogViewModel(
            stringProvider = get<StringProvider>(),
            preferenceProvider = get<PreferenceProvider>(),
            databaseManager = get<DatabaseManager>()
        )
    }

    factory {
        PremiumPurchaseViewModel(
            preferenceProvider = get<PreferenceProvider>(),
            firebaseLogger = get<FirebaseLogger>()
        )
    }

    factory {
        PurchaseViewModel(
            preferenceProvider = get<PreferenceProvider>(),
            firebaseLogger = get<FirebaseLogger>()
        )
    }

    factory {
        MenuViewModel(
            preferenceProvider = get<PreferenceProvider>(),
            firebaseLogger = get<FirebaseLogger>()
        )
    }

    // Takes Context straight from the container. No module in this list defines Context, so
    // resolving it throws unless one is registered when Koin starts.
    factory {
        MainActivityViewModel(
            context = get<Context>(),
            apiService = get<ApiService>(),
            stringProvider = get<StringProvider>(),
            preferenceProvider = get<PreferenceProvider>(),
            firebaseLogger = get<FirebaseLogger>(),
            databaseManager = get<DatabaseManager>()
        )
    }

    // The older picker's ViewModel and data source share their simple names with the newer ones.
    factory {
        // The fully qualified type is needed because a plain CountryDataSource in this file refers
        // to the newer class and would resolve the wrong definition.
        com.velsato.openvpn.ui.country.SelectCountryViewModel(
            dataSource = get<com.velsato.openvpn.ui.country.CountryDataSource>(),
            stringProvider = get<StringProvider>(),
            preferenceProvider = get<PreferenceProvider>()
        )
    }

    factory {
        LogActivityViewModel(
            stringProvider = get<StringProvider>(),
            context = get<Context>(),
            preferenceProvider = get<PreferenceProvider>()
        )
    }

    factory {
        com.velsato.openvpn.ui.options.OptionsViewModel(
            context = get<Context>(),
            firebaseLogger = get<FirebaseLogger>(),
            preferenceProvider = get<PreferenceProvider>()
        )
    }
}

// ============================================================================
// DATASOURCEMODULE - Data Source Implementations
// ============================================================================

/**
 * Data access layer module providing:
 * - CountryDataSource (and the older picker's ui.country.CountryDataSource)
 * - ApplicationDataSource
 */
private val dataSourceModule = module {

    // The dependency type is inferred from the constructor, and as a single every newer
    // SelectCountryViewModel gets this same instance.
    single {
        CountryDataSource(get())
    }

    single {
        // Same simple name as the definition above but a different class, so the two singles
        // coexist under separate keys.
        com.velsato.openvpn.ui.country.CountryDataSource(get<ApiService>(), get<PreferenceProvider>())
    }

    // Registered under the ApplicationDataSource interface, the type ApplicationInteractor asks
    // for. Being a single, it is the one object that every interactor instance wraps.
    single<ApplicationDataSource> {
        ApplicationDataSourceImpl()
    }
}

// ============================================================================
// DOMAINMODULE - Business Logic (Domain Layer)
// ============================================================================

/**
 * Domain/business logic module providing:
 * - ApplicationInteractor
 */
private val domainModule = module {

    // A factory, so each injecting ViewModel gets a separate interactor. All of them wrap the same
    // ApplicationDataSource, so anything that must be visible across screens has to live in that
    // data source.
    factory {
        ApplicationInteractor(get<ApplicationDataSource>())
    }
}

// ============================================================================
// PROVIDERSMODULE - Utility & Helper Providers
// ============================================================================

/**
 * Provider module for utility classes and services:
 * - ConnectionProvider
 * - StringProvider
 * - PreferenceProvider
 * - FirebaseLogger
 * - SubscriptionStatusTracker
 * - DatabaseManager
 * - FirebasePushClient
 * - AppUpdateManager
 * - DeviceOSNameProvider
 * - AssetsProvider
 */
val providersModule = module {

    // Public, unlike the other modules, so code outside this file can reference it directly. It is
    // also part of applicationModules.
    single {
        ConnectionProvider(get<Context>())
    }

    single {
        StringProvider(get<Context>())
    }

    single {
        PreferenceProvider(get<Context>())
    }

    single {
        FirebaseLogger(get<Context>())
    }

    // Depends on two other singles of this module and is created on its first lookup, not when
    // Koin starts.
    single {
        SubscriptionStatusTracker(
            preferenceProvider = get<PreferenceProvider>(),
            firebaseLogger = get<FirebaseLogger>()
        )
    }

    single {
        DatabaseManager(get<Context>())
    }

    single {
        FirebasePushClient(get<Context>())
    }

    // Registered under AppUpdateManager, the factory's return type, which is what MainViewModel's
    // get<AppUpdateManager>() looks up.
    single {
        AppUpdateManagerFactory.create(get<Context>())
    }

    single {
        DeviceOSNameProvider(get<Context>())
    }

    single {
        AssetsProvider(get<Context>())
    }
}

// ============================================================================
// MODULE COLLECTION
// ============================================================================

/**
 * Central collection of all application modules.
 */
val applicationModules: List<Module> = listOf(
    apiModule,
    uiModule,
    dataSourceModule,
    providersModule,
    domainModule
)

// ============================================================================
// HELPER FUNCTIONS
// ============================================================================

private fun buildBaseUrl(): String {
    // Evaluated only when the Retrofit single is first created, so the address stays fixed for
    // that Retrofit instance's lifetime.
    return apiAddress("https://api4.vpn-service.example/prod/api/v2.0.0/")
}
