package app.di

import android.content.Context
import app.api.ApiRepository
import app.api.UserApiClient
import app.http.client2.ClientConfigs
import app.recognition2.RecognitionRepository
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.MobileAppRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import app.settings.CompanySettingsStore
import app.settings.CompanyStore
import app.settings.LanguageTextStore
import app.settings.MobileAppSettingsStore
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The application's graph, created once by App. Each settings store and SecurePreferences is made
 * once (two DataStores on one file fail); every provideServiceX call builds a new repository over
 * the shared store.
 */
class SingletonComponent(val module: ContextModule) : GeneratedComponent,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {

    /** The application context the graph builds from. */
    class ContextModule(val context: Context)

    /** The application-wide scope that the HTTP client providers (ModuleProviders) are handed. */
    val dependency: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val firstProvider: Provider<Any> = DoubleCheck.provider(Provider<Any> { CompanySettingsStore(module.context) })
    val secondProvider: Provider<Any> = DoubleCheck.provider(Provider<Any> { CompanyStore(module.context) })
    val thirdProvider: Provider<Any> = DoubleCheck.provider(Provider<Any> { LanguageTextStore(module.context) })
    val fourthProvider: Provider<Any> = DoubleCheck.provider(Provider<Any> { SecurePreferences(module.context) })
    val fifthProvider: Provider<Any> = DoubleCheck.provider(Provider<Any> { MobileAppSettingsStore(module.context) })

    /** No binding turns hilt's fragment getContext() fix off, so detached fragments answer null. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /** What hilt's ActivityRetainedComponentManager asks the app's graph for, once per activity scope. */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = ActivityRetainedComponentImpl.Builder(this)

    companion object {
        @JvmStatic
        fun provideServiceA(module: SingletonComponent) =
            SettingsRepository(module.firstProvider.get() as CompanySettingsStore)

        @JvmStatic
        fun provideServiceB(module: SingletonComponent) = CompanyRepository(module.secondProvider.get() as CompanyStore)

        @JvmStatic
        fun provideServiceC(module: SingletonComponent) = provideRecognitionRepository(module)

        @JvmStatic
        fun provideServiceD(module: SingletonComponent) =
            VerbiageRepository(module.thirdProvider.get() as LanguageTextStore)

        @JvmStatic
        fun provideRecognitionRepository(module: SingletonComponent) =
            RecognitionRepository(ApiRepository(ClientConfigs.createConfig()), UserApiClient(ClientConfigs.createConfig()))

        @JvmStatic
        fun provideServiceE(module: SingletonComponent) =
            MobileAppRepository(module.fifthProvider.get() as MobileAppSettingsStore)
    }
}
