/*
 * Builds and returns a new object chosen by an integer index, taking its constructor arguments
 * from a singleton-level component and a view-model-level component. The index is fixed at
 * construction, and each get() call switches on it and runs the matching branch. Branches combine
 * the static provideService methods on SingletonComponent, the SecurePreferences read from
 * module.fourthProvider, ApiRepository and UserApiClient objects built over
 * ClientConfigs.createConfig(), and workers or presenters from ModuleProviders. Nothing is cached
 * here, so objects are shared only where the called providers or factory methods return shared
 * objects. Many imports rename classes with `as`, so the name in a branch is not always the class
 * that gets built.
 */
package app.di

import app.api.ApiRepository
import app.api.UserApiClient
import dagger.internal.Preconditions as ProvisionChecks
import app.client.ApiClient
import dagger.hilt.android.internal.Contexts as ContextKt
import app.dashboard.UploadClient as DashboardDetailViewModel
import app.dashboard.DashboardViewModel
import app.dashboard.DownloadClient
import app.profile.AccountViewModel
import app.ecard.ProfileViewModel as EcardProfileViewModel
import app.ecard.RecognitionViewModel as EcardRecognitionViewModel
import app.ecard.EcardViewModel
import app.ecard.PointsViewModel
import app.ecard.ShareViewModel
import app.http.client2.ClientConfigs
import app.http.client2.ClientConfigurator
import app.http.client2.ModuleProviders
import dagger.internal.Provider as ValueProvider
import viewmodels.DarkModeViewModel as NotificationRepository
import app.profile.NotificationViewModel
import app.profile.AccountRepository
import app.profile.AlertRepository
import app.profile.AuthViewModel
import app.profile.AuthViewModel2
import app.profile.AuthViewModel3
import app.profile.CartStore
import app.profile.ClientRepository
import app.profile.ClientStore
import app.profile.GalleryViewModel
import app.profile.HistoryStore
import app.profile.ImageRepository
import app.profile.WallViewModel as ItemRepository
import app.profile.CommentMediaViewModel as ListRepository
import app.profile.LogStore
import app.profile.PageViewModel
import app.profile.CommentMediaViewModel as PhotoViewModel
import app.profile.ProfileViewModel
import app.profile.MainViewModel as RecognitionProfileViewModel
import app.profile.ReminderStore
import app.profile.RewardsViewModel
import app.profile.RewardsViewModel2
import app.profile.SecurePrefsViewModel
import app.profile.AnnouncementViewModel
import viewmodels.UserPhotoViewModel
import viewmodels.PinnedWallPostsViewModel
import viewmodel.EditUserInfoViewModel
import app.profile.UserStore
import redeem.SecondSettingsViewModel
import app.profile.SecureConfig
import app.profile.SettingsViewModel3 as SessionViewModel
import app.profile.SettingsViewModel
import app.profile.SettingsViewModel2
import redeem.SyncService
import app.profile.TaskStore
import redeem.UpdateService
import app.profile.UserRepository
import app.profile.UserRoleViewModel
import app.profile.WallPostViewModel
import app.profile.HomeViewModel
import app.profile.StickerSearchViewModel as WallViewModel
import app.recognition.MainViewModel
import app.recognition.RecognitionViewModel
import app.recognition2.MediaRepository
import app.recognition2.SecurePreferences
import redeem.AnalyticsService
import redeem.RedeemViewModel
import redeem.SecurePrefViewModel as SecurePrefStateViewModel
import redeem.SettingsViewModel as SecurePrefViewModel
import app.ecard.HelpViewModel as SettingsDetailViewModel
import app.settings.UpdateManager
import app.settings.UpdateViewModel
import app.settings3.DirectoryUiState
import app.settings3.MainViewModel as DirectoryViewModel
import app.settings3.SettingsViewModel as MetricsClient
import app.sync.AuthClient
import app.sync.EventBus
import app.sync.GroupFilterViewModel
import app.sync.PushClient
import app.viewmodel.CacheStore
import app.viewmodel.CategoryViewModel
import app.viewmodel.DraftStore
import app.viewmodel.FeedFilterViewModel
import app.viewmodel.ProfileViewModel as FeedProfileViewModel
import app.viewmodel.ThemeStore

/** Creates the instance bound to [index] from the singleton and provider components. */
class ViewModelSwitchingProvider(val module: app.di.SingletonComponent, val component: app.di.ViewModelComponentImpl, val index: Int) :
    ValueProvider<Any> {
    /**
     * The result is typed Any, so each caller must cast it to the type its index produces. The
     * branch runs in full on every call.
     */
    override fun get(): Any {
        // This is read on every call, but only cases 0, 7 and 51 use it, passing it through
        // io.sentry.config.a_2.G to build an ApiRepository. All other repositories are built over
        // ClientConfigs.createConfig().
        val j1 = ClientConfigurator.DEFAULT
        // These three locals copy the constructor properties so the branches below read plain
        // locals. The properties are vals, so the locals always match them.
        val component = component
        val module = module
        val index = index
        // The indices handled are 0 through 72, plus 80 and 81. Negative values, 73 to 79 and
        // anything above 81 reach the else branch. For example, index 75 throws
        // AssertionError(75).
        return when (index) {
            // SessionViewModel is app.profile.SettingsViewModel3 under an import alias. Its two
            // API arguments are built in different ways: UserApiClient over createConfig(), and
            // ApiRepository over G(j1).
            0 -> SessionViewModel(
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceE(module),
                module.fourthProvider.get() as SecurePreferences,
                UserApiClient(ClientConfigs.createConfig()),
                `ApiRepository`(io.sentry.config.a_2.G(j1)
                )
            ) as Any
            // The repository argument is a new ApiRepository constructed inside this branch, so no
            // other caller holds it.
            1 -> ClientStore(
                `ApiRepository`(ClientConfigs.createConfig()),
                SingletonComponent.provideServiceB(module)
            ) as Any
            // The cast throws ClassCastException if fourthProvider yields anything other than a
            // SecurePreferences. The same cast appears in most branches below.
            2 -> SettingsViewModel(
                module.fourthProvider.get() as SecurePreferences,
                `ApiRepository`(ClientConfigs.createConfig()),
                SingletonComponent.provideServiceB(module)
            ) as Any
            // The two ApiRepository arguments come from separate constructor calls, so
            // UpdateService always receives two distinct repository objects, each over its own
            // createConfig() result.
            3 -> UpdateService(
                `ApiRepository`(ClientConfigs.createConfig()),
                `ApiRepository`(ClientConfigs.createConfig()),
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceD(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // SecurePrefViewModel is redeem.SettingsViewModel under an alias. The redeem class
            // actually named SecurePrefViewModel is imported as SecurePrefStateViewModel and built
            // in case 23.
            4 -> SecurePrefViewModel(
                SingletonComponent.provideServiceA(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // Arguments are evaluated left to right. If provideServiceA, the provider or a later
            // call throws, the exception leaves get() and no SyncService is built.
            5 -> SyncService(
                SingletonComponent.provideServiceA(module),
                module.fourthProvider.get() as SecurePreferences,
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceD(module),
                `ApiRepository`(ClientConfigs.createConfig())
            ) as Any
            // dispatchingUseCase is called on the view-model component, while the worker comes
            // from module.dependency. Cases 42, 59 and 72 pass the same seven kinds of argument in
            // this exact order.
            6 -> PageViewModel(
                `ApiRepository`(ClientConfigs.createConfig()),
                ModuleProviders.createWorker(module.dependency),
                ViewModelComponentImpl.dispatchingUseCase(component),
                SingletonComponent.provideServiceA(module),
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceD(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // Like cases 0 and 51, this repository is built over G(j1) rather than createConfig().
            7 -> ClientRepository(
                `ApiRepository`(io.sentry.config.a_2.G(j1))
            ) as Any
            // The only dependency is a single ApiRepository, built fresh.
            8 -> UserRepository(
                `ApiRepository`(ClientConfigs.createConfig())
            ) as Any
            // AccountRepository gets two separate ApiRepository objects, in the second and fourth
            // positions, with SecurePreferences between them.
            9 -> AccountRepository(
                SingletonComponent.provideServiceA(module),
                `ApiRepository`(ClientConfigs.createConfig()),
                module.fourthProvider.get() as SecurePreferences,
                `ApiRepository`(ClientConfigs.createConfig()),
                SingletonComponent.provideServiceB(module)
            ) as Any
            // NotificationRepository is viewmodels.DarkModeViewModel under an alias, and it needs
            // only provideServiceE.
            10 -> NotificationRepository(
                SingletonComponent.provideServiceE(module)
            ) as Any
            // This is app.dashboard.DashboardViewModel, the class that the simple name is bound to
            // by its import. It takes services A, B and D.
            11 -> DashboardViewModel(
                SingletonComponent.provideServiceA(module),
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceD(module)
            ) as Any
            // DirectoryUiState is built directly from services A and B. The settings3
            // MainViewModel, imported as DirectoryViewModel, is built separately in case 38.
            12 -> DirectoryUiState(
                SingletonComponent.provideServiceA(module),
                SingletonComponent.provideServiceB(module)
            ) as Any
            // This is app.profile.ProfileViewModel. The ecard and viewmodel classes with the same
            // name are aliased as EcardProfileViewModel (case 30) and FeedProfileViewModel (case
            // 43).
            13 -> ProfileViewModel(
                SingletonComponent.provideServiceA(module),
                SingletonComponent.provideServiceB(module),
                module.fourthProvider.get() as SecurePreferences,
                ModuleProviders.createWorker(module.dependency)
            ) as Any
            // Service A followed by SecurePreferences is also the whole argument list in cases 4,
            // 19, 20, 30, 45, 46, 48 and 62.
            14 -> SecondSettingsViewModel(
                SingletonComponent.provideServiceA(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // The worker is made by its own createWorker call, so this instance does not share a
            // worker with any other branch's result unless createWorker returns a shared one.
            15 -> UserRoleViewModel(
                SingletonComponent.provideServiceB(module),
                `ApiRepository`(ClientConfigs.createConfig()),
                module.fourthProvider.get() as SecurePreferences,
                ModuleProviders.createWorker(module.dependency)
            ) as Any
            // The no-argument constructor touches neither component, so this branch cannot fail on
            // a missing dependency. Case 41 builds EventBus the same way.
            16 -> FeedFilterViewModel() as Any
            // The MediaRepository comes from component.provider18 rather than being built
            // here, so whatever that provider does about reuse applies. Case 18 below is the
            // branch that constructs a MediaRepository directly.
            17 -> GalleryViewModel(
                (component.provider18.get() as MediaRepository)
            ) as Any
            // This branch builds a MediaRepository on the context held by module.module. The block
            // ends without `as Any`, which Kotlin accepts because get() already returns Any.
            18 -> {
                val context = module.module.context
                // checkNotNull throws NullPointerException when the context is null, so a
                // MediaRepository is never built on a null context.
                ProvisionChecks.checkNotNull(context)
                MediaRepository(context)
            }
            // Five of the six app.ecard classes built here take only service A and
            // SecurePreferences. EcardRecognitionViewModel in case 21 also adds service D.
            19 -> EcardViewModel(
                SingletonComponent.provideServiceA(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            20 -> PointsViewModel(
                SingletonComponent.provideServiceA(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // This is app.ecard.RecognitionViewModel, a different class from
            // app.recognition.RecognitionViewModel, which case 22 builds under its own name.
            21 -> EcardRecognitionViewModel(
                SingletonComponent.provideServiceA(module),
                SingletonComponent.provideServiceD(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // Two fresh ApiRepository objects come first, then services B and D, then
            // SecurePreferences. Cases 3 and 66 pass exactly the same sequence.
            22 -> RecognitionViewModel(
                `ApiRepository`(ClientConfigs.createConfig()),
                `ApiRepository`(ClientConfigs.createConfig()),
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceD(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // SecurePrefStateViewModel is redeem.SecurePrefViewModel, and its only dependency is
            // the SecurePreferences from fourthProvider.
            23 -> SecurePrefStateViewModel(
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // Unlike the other branches, this one does not pass the preferences to a constructor.
            // It fills a new SecureConfig with values read from them during this call.
            24 -> {
                val securePref = module.fourthProvider.get() as SecurePreferences
                val config = SecureConfig()
                // The fields get placeholder values first and are then overwritten with the stored
                // ones. Text is read before entries.
                config.text = ""
                config.entries = emptyList()
                // toString() stores the text form of whatever readText returns. If readText or
                // readEntries throws, the exception leaves get() and no config is returned.
                config.text = securePref.readText().toString()
                config.entries = securePref.readEntries()
                config
            }
            // CategoryViewModel needs only service D, as do ThemeStore in case 39 and CacheStore
            // in case 49.
            25 -> CategoryViewModel(
                SingletonComponent.provideServiceD(module)
            ) as Any
            // provideServiceC is used only here and in case 29. This branch draws on every
            // SingletonComponent service, A through E, plus a presenter and SecurePreferences.
            26 -> AuthViewModel2(
                SingletonComponent.provideServiceA(module),
                ModuleProviders.createPresenter(module.dependency),
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceD(module),
                SingletonComponent.provideServiceE(module),
                SingletonComponent.provideServiceC(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // The presenter and the worker both come from module.dependency, each through its own
            // ModuleProviders call.
            27 -> AuthViewModel3(
                SingletonComponent.provideServiceA(module),
                ModuleProviders.createPresenter(module.dependency),
                ModuleProviders.createWorker(module.dependency),
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceD(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // SettingsViewModel2 takes only service E, the same single argument as
            // NotificationRepository in case 10.
            28 -> SettingsViewModel2(
                SingletonComponent.provideServiceE(module)
            ) as Any
            // AuthViewModel takes the Application rather than a plain Context, so the context from
            // module.module is first passed to Hilt's Contexts.getApplication.
            29 -> {
                val application = ContextKt.getApplication(module.module.context)
                // A null application stops the branch with NullPointerException before any other
                // argument is evaluated, because those arguments are only built inside the
                // constructor call below.
                ProvisionChecks.checkNotNull(application)
                AuthViewModel(
                    application,
                    ModuleProviders.createPresenter(module.dependency),
                    SingletonComponent.provideServiceB(module),
                    SingletonComponent.provideServiceE(module),
                    module.fourthProvider.get() as SecurePreferences,
                    SingletonComponent.provideServiceC(module)
                )
            }
            30 -> EcardProfileViewModel(
                SingletonComponent.provideServiceA(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // RewardsViewModel gets two ApiRepository objects, first and fourth, with service A
            // last. RewardsViewModel2 in case 66 takes a different list.
            31 -> RewardsViewModel(
                `ApiRepository`(ClientConfigs.createConfig()),
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceD(module),
                `ApiRepository`(ClientConfigs.createConfig()),
                module.fourthProvider.get() as SecurePreferences,
                SingletonComponent.provideServiceA(module)
            ) as Any
            // CartStore receives service B before service A, the reverse of cases 11 and 12. The
            // order here must follow the constructor's parameter order.
            32 -> CartStore(
                `ApiRepository`(ClientConfigs.createConfig()),
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceA(module)
            ) as Any
            // HistoryStore, like TaskStore in case 35 and UserRepository in case 8, takes just one
            // ApiRepository over createConfig().
            33 -> HistoryStore(
                `ApiRepository`(ClientConfigs.createConfig())
            ) as Any
            34 -> LogStore(
                `ApiRepository`(ClientConfigs.createConfig()),
                SingletonComponent.provideServiceD(module)
            ) as Any
            35 -> TaskStore(
                `ApiRepository`(ClientConfigs.createConfig())
            ) as Any
            36 -> ReminderStore(
                `ApiRepository`(ClientConfigs.createConfig()),
                SingletonComponent.provideServiceB(module)
            ) as Any
            // AuthClient, from app.sync, takes service D before service B.
            37 -> AuthClient(
                SingletonComponent.provideServiceD(module),
                SingletonComponent.provideServiceB(module)
            ) as Any
            // The ApiClient here is built from a worker over component.singletonComponent.dependency, not
            // module.dependency as the other createWorker calls use. Case 57 builds the same shape
            // with the same source and argument.
            38 -> DirectoryViewModel(
                SingletonComponent.provideServiceA(module),
                SingletonComponent.provideServiceB(module),
                module.fourthProvider.get() as SecurePreferences,
                `ApiClient`(
                    ModuleProviders.createWorker(
                        component.singletonComponent.dependency
                    ),
                    16
                ),
                `UserApiClient`(ClientConfigs.createConfig())
            ) as Any
            39 -> ThemeStore(
                SingletonComponent.provideServiceD(module)
            ) as Any
            // RecognitionProfileViewModel is app.profile.MainViewModel. The app.recognition
            // MainViewModel is built in case 52 under its own name.
            40 -> RecognitionProfileViewModel(
                SingletonComponent.provideServiceA(module),
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceD(module),
                module.fourthProvider.get() as SecurePreferences,
                ModuleProviders.createWorker(module.dependency),
                ViewModelComponentImpl.dispatchingUseCase(component)
            ) as Any
            // Each get() call for index 41 constructs a new EventBus, so two calls give two
            // separate buses unless the caller keeps the first one.
            41 -> EventBus() as Any
            // ListRepository and PhotoViewModel (case 59) are both aliases of
            // app.profile.CommentMediaViewModel, so these two branches build the same class from
            // the same argument list.
            42 -> ListRepository(
                `ApiRepository`(ClientConfigs.createConfig()),
                ModuleProviders.createWorker(module.dependency),
                ViewModelComponentImpl.dispatchingUseCase(component),
                SingletonComponent.provideServiceA(module),
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceD(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // This ApiClient wraps an ApiRepository and is given 15, whereas cases 38 and 57 wrap
            // a worker and pass 16.
            43 -> FeedProfileViewModel(
                module.fourthProvider.get() as SecurePreferences,
                `ApiClient`(
                    `ApiRepository`(
                        ClientConfigs.createConfig()
                    ),
                    15
                ),
                SingletonComponent.provideServiceD(module)
            ) as Any
            // AlertRepository takes one ApiRepository and all three of services B, D and A, in
            // that order, followed by SecurePreferences.
            44 -> AlertRepository(
                `ApiRepository`(ClientConfigs.createConfig()),
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceD(module),
                SingletonComponent.provideServiceA(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            45 -> ShareViewModel(
                SingletonComponent.provideServiceA(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            46 -> RedeemViewModel(
                SingletonComponent.provideServiceA(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // provideServiceB is called twice, for the third and sixth arguments. The two
            // arguments are the same object only if that method returns a shared one.
            47 -> AccountViewModel(
                `ApiRepository`(ClientConfigs.createConfig()),
                ModuleProviders.createWorker(module.dependency),
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceA(module),
                SingletonComponent.provideServiceD(module),
                SingletonComponent.provideServiceB(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // SettingsDetailViewModel is app.ecard.HelpViewModel under an import alias.
            48 -> SettingsDetailViewModel(
                SingletonComponent.provideServiceA(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            49 -> CacheStore(
                SingletonComponent.provideServiceD(module)
            ) as Any
            // ImageRepository takes services A, B and D and SecurePreferences, with no API object.
            50 -> ImageRepository(
                SingletonComponent.provideServiceA(module),
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceD(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // WallViewModel is app.profile.StickerSearchViewModel, and its repository uses G(j1)
            // as in cases 0 and 7. The class app.profile.WallViewModel is imported as
            // ItemRepository and built in case 64.
            51 -> WallViewModel(
                `ApiRepository`(io.sentry.config.a_2.G(j1))
            ) as Any
            52 -> MainViewModel(
                SingletonComponent.provideServiceB(module),
                module.fourthProvider.get() as SecurePreferences,
                ModuleProviders.createWorker(module.dependency)
            ) as Any
            // UpdateManager takes a presenter from createPresenter but no worker.
            53 -> UpdateManager(
                SingletonComponent.provideServiceA(module),
                ModuleProviders.createPresenter(module.dependency),
                SingletonComponent.provideServiceD(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // DashboardDetailViewModel is app.dashboard.UploadClient under an import alias.
            // DownloadClient in case 55 comes from the same package under its own name.
            54 -> DashboardDetailViewModel(
                SingletonComponent.provideServiceD(module),
                ModuleProviders.createWorker(module.dependency)
            ) as Any
            55 -> DownloadClient(
                `ApiRepository`(ClientConfigs.createConfig()),
                SingletonComponent.provideServiceD(module)
            ) as Any
            // PushClient takes services A, B and D in the same order as DashboardViewModel in case
            // 11.
            56 -> PushClient(
                SingletonComponent.provideServiceA(module),
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceD(module)
            ) as Any
            // This matches the ApiClient construction in case 38: a worker over
            // component.singletonComponent.dependency, with 16 as the second argument.
            57 -> MetricsClient(
                SingletonComponent.provideServiceA(module),
                SingletonComponent.provideServiceB(module),
                module.fourthProvider.get() as SecurePreferences,
                `ApiClient`(
                    ModuleProviders.createWorker(
                        component.singletonComponent.dependency
                    ),
                    16
                )
            ) as Any
            // DraftStore takes service D and then a worker, the same argument list as case 54.
            58 -> DraftStore(
                SingletonComponent.provideServiceD(module),
                ModuleProviders.createWorker(module.dependency)
            ) as Any
            59 -> PhotoViewModel(
                `ApiRepository`(ClientConfigs.createConfig()),
                ModuleProviders.createWorker(module.dependency),
                ViewModelComponentImpl.dispatchingUseCase(component),
                SingletonComponent.provideServiceA(module),
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceD(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // The worker comes first, then service B. UserStore in case 71 takes the same pair in
            // the same order.
            60 -> GroupFilterViewModel(
                ModuleProviders.createWorker(module.dependency),
                SingletonComponent.provideServiceB(module)
            ) as Any
            61 -> NotificationViewModel(
                `ApiRepository`(ClientConfigs.createConfig()),
                module.fourthProvider.get() as SecurePreferences,
                ModuleProviders.createWorker(module.dependency)
            ) as Any
            62 -> UpdateViewModel(
                SingletonComponent.provideServiceA(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // WallPostViewModel receives two distinct ApiRepository objects, in the second and
            // fifth positions, and a worker last.
            63 -> WallPostViewModel(
                SingletonComponent.provideServiceB(module),
                `ApiRepository`(ClientConfigs.createConfig()),
                SingletonComponent.provideServiceD(module),
                module.fourthProvider.get() as SecurePreferences,
                `ApiRepository`(ClientConfigs.createConfig()),
                ModuleProviders.createWorker(module.dependency)
            ) as Any
            // ItemRepository is app.profile.WallViewModel. It receives three separately built
            // ApiRepository objects, in positions three, six and eight.
            64 -> ItemRepository(
                SingletonComponent.provideServiceA(module),
                SingletonComponent.provideServiceD(module),
                `ApiRepository`(ClientConfigs.createConfig()),
                SingletonComponent.provideServiceB(module),
                module.fourthProvider.get() as SecurePreferences,
                `ApiRepository`(ClientConfigs.createConfig()),
                ModuleProviders.createWorker(module.dependency),
                `ApiRepository`(ClientConfigs.createConfig())
            ) as Any
            65 -> AnalyticsService(
                SingletonComponent.provideServiceA(module),
                SingletonComponent.provideServiceD(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // The screens' view models that the ids above don't build.
            66 -> RewardsViewModel2(
                `ApiRepository`(ClientConfigs.createConfig()),
                `ApiRepository`(ClientConfigs.createConfig()),
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceD(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            67 -> SecurePrefsViewModel(
                module.fourthProvider.get() as SecurePreferences,
                `ApiRepository`(ClientConfigs.createConfig())
            ) as Any
            // AnnouncementViewModel gets two fresh ApiRepository objects, in the second and fourth
            // positions, around SecurePreferences.
            68 -> AnnouncementViewModel(
                SingletonComponent.provideServiceA(module),
                `ApiRepository`(ClientConfigs.createConfig()),
                module.fourthProvider.get() as SecurePreferences,
                `ApiRepository`(ClientConfigs.createConfig())
            ) as Any
            69 -> UserPhotoViewModel(
                `ApiRepository`(ClientConfigs.createConfig()),
                ModuleProviders.createWorker(module.dependency),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // EditUserInfoViewModel is imported from package viewmodel. UserPhotoViewModel and
            // PinnedWallPostsViewModel come from viewmodels.
            70 -> EditUserInfoViewModel(
                ModuleProviders.createWorker(module.dependency),
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceA(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            71 -> UserStore(
                ModuleProviders.createWorker(module.dependency),
                SingletonComponent.provideServiceB(module)
            ) as Any
            72 -> PinnedWallPostsViewModel(
                `ApiRepository`(ClientConfigs.createConfig()),
                ModuleProviders.createWorker(module.dependency),
                ViewModelComponentImpl.dispatchingUseCase(component),
                SingletonComponent.provideServiceA(module),
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceD(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // HomeViewModel takes service B first and service A third, with one ApiRepository
            // between them.
            80 -> HomeViewModel(
                SingletonComponent.provideServiceB(module),
                `ApiRepository`(ClientConfigs.createConfig()),
                SingletonComponent.provideServiceA(module),
                SingletonComponent.provideServiceD(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            // The fully qualified name is needed because the simple name DashboardViewModel is
            // already bound by import to the app.dashboard class built in case 11.
            81 -> app.profile.DashboardViewModel(
                SingletonComponent.provideServiceB(module),
                SingletonComponent.provideServiceA(module),
                SingletonComponent.provideServiceD(module),
                module.fourthProvider.get() as SecurePreferences
            ) as Any
            else -> throw AssertionError(index)
        }
    }
}
