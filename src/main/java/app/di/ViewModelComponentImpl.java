/*
 * Supplies view models one component at a time. Each instance creates a fresh
 * ViewModelSwitchingProvider for ids 0 through 72 and for ids 80 and 81, bound to the singleton
 * component and to this instance. getHiltViewModelMap exposes providers under the same class
 * names, in the same order, that ActivityComponentImpl.a() lists as keys. Instances come from the
 * nested Builder, which a() creates with the singleton and retained components. The retained
 * component is accepted but not kept.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import app.api.ApiRepository;
import app.client.ApiClient;
import app.http.client2.ClientConfigs;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Provider;
import java.util.Collections;
import java.util.Map;

/**
 * Holds one ViewModelSwitchingProvider for each id from 0 to 71, 72 in all, each bound to both
 * this component and the singleton component.
 */
public final class ViewModelComponentImpl implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {
    /**
     * The only parent kept; the retained component given to the constructor is not stored.
     */
    public final SingletonComponent singletonComponent;
    /**
     * Backs app.profile.SettingsViewModel3. provider0 through provider17 take the map's first 18
     * names in the same order as their numbers.
     */
    public final ViewModelSwitchingProvider provider0;
    public final ViewModelSwitchingProvider provider1;
    public final ViewModelSwitchingProvider provider2;
    /**
     * Backs redeem.UpdateService, the fourth map entry.
     */
    public final ViewModelSwitchingProvider provider3;
    public final ViewModelSwitchingProvider provider4;
    public final ViewModelSwitchingProvider provider5;
    public final ViewModelSwitchingProvider provider6;
    public final ViewModelSwitchingProvider provider7;
    public final ViewModelSwitchingProvider provider8;
    public final ViewModelSwitchingProvider provider9;
    public final ViewModelSwitchingProvider provider10;
    /**
     * Backs app.dashboard.DashboardViewModel, a different class from
     * app.profile.DashboardViewModel behind provider81.
     */
    public final ViewModelSwitchingProvider provider11;
    public final ViewModelSwitchingProvider provider12;
    /**
     * Backs app.profile.ProfileViewModel. app.ecard.ProfileViewModel is provider30 and
     * app.viewmodel.ProfileViewModel is provider43.
     */
    public final ViewModelSwitchingProvider provider13;
    public final ViewModelSwitchingProvider provider14;
    public final ViewModelSwitchingProvider provider15;
    /**
     * Backs app.viewmodel.FeedFilterViewModel. The next key, app.profile.GalleryViewModel, uses
     * provider17, which is declared after provider18 below.
     */
    public final ViewModelSwitchingProvider provider16;
    /**
     * Typed as Provider rather than ViewModelSwitchingProvider because it holds the result of
     * DoubleCheck.provider, not a bare provider.
     */
    public final Provider provider18;
    /**
     * Backs app.profile.GalleryViewModel. It is declared and assigned after provider18, but the
     * map still lists it right after provider16.
     */
    public final ViewModelSwitchingProvider provider17;
    /**
     * Backs app.ecard.EcardViewModel, the map entry right after provider17's GalleryViewModel.
     */
    public final ViewModelSwitchingProvider provider19;
    public final ViewModelSwitchingProvider provider20;
    /**
     * Backs app.ecard.RecognitionViewModel.
     */
    public final ViewModelSwitchingProvider provider21;
    /**
     * Backs app.recognition.RecognitionViewModel; provider21 backs the app.ecard class with the
     * same simple name.
     */
    public final ViewModelSwitchingProvider provider22;
    public final ViewModelSwitchingProvider provider23;
    public final ViewModelSwitchingProvider provider24;
    public final ViewModelSwitchingProvider provider25;
    public final ViewModelSwitchingProvider provider26;
    public final ViewModelSwitchingProvider provider27;
    public final ViewModelSwitchingProvider provider28;
    public final ViewModelSwitchingProvider provider29;
    public final ViewModelSwitchingProvider provider30;
    public final ViewModelSwitchingProvider provider31;
    public final ViewModelSwitchingProvider provider32;
    public final ViewModelSwitchingProvider provider33;
    public final ViewModelSwitchingProvider provider34;
    public final ViewModelSwitchingProvider provider35;
    public final ViewModelSwitchingProvider provider36;
    /**
     * Backs app.sync.AuthClient.
     */
    public final ViewModelSwitchingProvider provider37;
    public final ViewModelSwitchingProvider provider38;
    public final ViewModelSwitchingProvider provider39;
    /**
     * Backs app.profile.MainViewModel. app.settings3.MainViewModel is provider38 and
     * app.recognition.MainViewModel is provider52.
     */
    public final ViewModelSwitchingProvider provider40;
    public final ViewModelSwitchingProvider provider41;
    /**
     * Backs app.profile.CommentMediaViewModel.
     */
    public final ViewModelSwitchingProvider provider42;
    public final ViewModelSwitchingProvider provider43;
    public final ViewModelSwitchingProvider provider44;
    public final ViewModelSwitchingProvider provider45;
    public final ViewModelSwitchingProvider provider46;
    public final ViewModelSwitchingProvider provider47;
    public final ViewModelSwitchingProvider provider48;
    public final ViewModelSwitchingProvider provider49;
    public final ViewModelSwitchingProvider provider50;
    public final ViewModelSwitchingProvider provider51;
    public final ViewModelSwitchingProvider provider52;
    public final ViewModelSwitchingProvider provider53;
    public final ViewModelSwitchingProvider provider54;
    public final ViewModelSwitchingProvider provider55;
    public final ViewModelSwitchingProvider provider56;
    public final ViewModelSwitchingProvider provider57;
    /**
     * Backs app.viewmodel.DraftStore. The next map entry, app.sync.GroupFilterViewModel, uses
     * provider60.
     */
    public final ViewModelSwitchingProvider provider58;
    public final ViewModelSwitchingProvider provider59;
    public final ViewModelSwitchingProvider provider60;
    public final ViewModelSwitchingProvider provider61;
    public final ViewModelSwitchingProvider provider62;
    public final ViewModelSwitchingProvider provider63;
    public final ViewModelSwitchingProvider provider64;
    public final ViewModelSwitchingProvider provider65;
    /**
     * Backs app.profile.RewardsViewModel2; app.profile.RewardsViewModel is provider31.
     */
    public final ViewModelSwitchingProvider provider66;
    public final ViewModelSwitchingProvider provider67;
    public final ViewModelSwitchingProvider provider68;
    public final ViewModelSwitchingProvider provider69;
    /**
     * Backs viewmodel.EditUserInfoViewModel, in package viewmodel, unlike the viewmodels package
     * of provider69 and provider72.
     */
    public final ViewModelSwitchingProvider provider70;
    /**
     * Backs app.profile.UserStore.
     */
    public final ViewModelSwitchingProvider provider71;
    /**
     * Backs viewmodels.PinnedWallPostsViewModel. The next field is provider80, matching its id.
     */
    public final ViewModelSwitchingProvider provider72;
    /** The profile's Points tab (app.profile.HomeViewModel). */
    public final ViewModelSwitchingProvider provider80;
    /** The home screen's More tab (app.profile.DashboardViewModel). */
    public final ViewModelSwitchingProvider provider81;

    /**
     * Creates all providers eagerly, one new set per component, so two components from the same
     * Builder share no provider objects. The retained component parameter is not read here.
     */
    public ViewModelComponentImpl(SingletonComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        // Each provider gets singletonComponent, this instance and its id. this is passed before
        // the constructor finishes, so a provider that read this component's fields from its own
        // constructor would find the later ones still null.
        provider0 = new ViewModelSwitchingProvider(singletonComponent, this, 0);
        provider1 = new ViewModelSwitchingProvider(singletonComponent, this, 1);
        provider2 = new ViewModelSwitchingProvider(singletonComponent, this, 2);
        provider3 = new ViewModelSwitchingProvider(singletonComponent, this, 3);
        provider4 = new ViewModelSwitchingProvider(singletonComponent, this, 4);
        provider5 = new ViewModelSwitchingProvider(singletonComponent, this, 5);
        provider6 = new ViewModelSwitchingProvider(singletonComponent, this, 6);
        provider7 = new ViewModelSwitchingProvider(singletonComponent, this, 7);
        provider8 = new ViewModelSwitchingProvider(singletonComponent, this, 8);
        provider9 = new ViewModelSwitchingProvider(singletonComponent, this, 9);
        provider10 = new ViewModelSwitchingProvider(singletonComponent, this, 10);
        provider11 = new ViewModelSwitchingProvider(singletonComponent, this, 11);
        provider12 = new ViewModelSwitchingProvider(singletonComponent, this, 12);
        provider13 = new ViewModelSwitchingProvider(singletonComponent, this, 13);
        provider14 = new ViewModelSwitchingProvider(singletonComponent, this, 14);
        provider15 = new ViewModelSwitchingProvider(singletonComponent, this, 15);
        provider16 = new ViewModelSwitchingProvider(singletonComponent, this, 16);
        // Id 18 is the only provider wrapped by DoubleCheck.provider, and it is created before id 17; every
        // other id is created in numeric order. When adding an id, keep the field number and the
        // id passed equal.
        provider18 = DoubleCheck.provider(new ViewModelSwitchingProvider(singletonComponent, this, 18));
        // The map's GalleryViewModel entry reads this field, so where this line sits only changes
        // construction order.
        provider17 = new ViewModelSwitchingProvider(singletonComponent, this, 17);
        // provider19 backs app.ecard.EcardViewModel, the entry after provider17's.
        provider19 = new ViewModelSwitchingProvider(singletonComponent, this, 19);
        provider20 = new ViewModelSwitchingProvider(singletonComponent, this, 20);
        provider21 = new ViewModelSwitchingProvider(singletonComponent, this, 21);
        provider22 = new ViewModelSwitchingProvider(singletonComponent, this, 22);
        provider23 = new ViewModelSwitchingProvider(singletonComponent, this, 23);
        provider24 = new ViewModelSwitchingProvider(singletonComponent, this, 24);
        provider25 = new ViewModelSwitchingProvider(singletonComponent, this, 25);
        provider26 = new ViewModelSwitchingProvider(singletonComponent, this, 26);
        provider27 = new ViewModelSwitchingProvider(singletonComponent, this, 27);
        provider28 = new ViewModelSwitchingProvider(singletonComponent, this, 28);
        provider29 = new ViewModelSwitchingProvider(singletonComponent, this, 29);
        provider30 = new ViewModelSwitchingProvider(singletonComponent, this, 30);
        provider31 = new ViewModelSwitchingProvider(singletonComponent, this, 31);
        provider32 = new ViewModelSwitchingProvider(singletonComponent, this, 32);
        provider33 = new ViewModelSwitchingProvider(singletonComponent, this, 33);
        provider34 = new ViewModelSwitchingProvider(singletonComponent, this, 34);
        provider35 = new ViewModelSwitchingProvider(singletonComponent, this, 35);
        provider36 = new ViewModelSwitchingProvider(singletonComponent, this, 36);
        provider37 = new ViewModelSwitchingProvider(singletonComponent, this, 37);
        provider38 = new ViewModelSwitchingProvider(singletonComponent, this, 38);
        provider39 = new ViewModelSwitchingProvider(singletonComponent, this, 39);
        provider40 = new ViewModelSwitchingProvider(singletonComponent, this, 40);
        provider41 = new ViewModelSwitchingProvider(singletonComponent, this, 41);
        provider42 = new ViewModelSwitchingProvider(singletonComponent, this, 42);
        provider43 = new ViewModelSwitchingProvider(singletonComponent, this, 43);
        provider44 = new ViewModelSwitchingProvider(singletonComponent, this, 44);
        provider45 = new ViewModelSwitchingProvider(singletonComponent, this, 45);
        provider46 = new ViewModelSwitchingProvider(singletonComponent, this, 46);
        provider47 = new ViewModelSwitchingProvider(singletonComponent, this, 47);
        provider48 = new ViewModelSwitchingProvider(singletonComponent, this, 48);
        provider49 = new ViewModelSwitchingProvider(singletonComponent, this, 49);
        provider50 = new ViewModelSwitchingProvider(singletonComponent, this, 50);
        provider51 = new ViewModelSwitchingProvider(singletonComponent, this, 51);
        provider52 = new ViewModelSwitchingProvider(singletonComponent, this, 52);
        provider53 = new ViewModelSwitchingProvider(singletonComponent, this, 53);
        provider54 = new ViewModelSwitchingProvider(singletonComponent, this, 54);
        provider55 = new ViewModelSwitchingProvider(singletonComponent, this, 55);
        provider56 = new ViewModelSwitchingProvider(singletonComponent, this, 56);
        provider57 = new ViewModelSwitchingProvider(singletonComponent, this, 57);
        provider58 = new ViewModelSwitchingProvider(singletonComponent, this, 58);
        // Made in numeric order between provider58 and provider60, like its neighbours.
        provider59 = new ViewModelSwitchingProvider(singletonComponent, this, 59);
        provider60 = new ViewModelSwitchingProvider(singletonComponent, this, 60);
        provider61 = new ViewModelSwitchingProvider(singletonComponent, this, 61);
        provider62 = new ViewModelSwitchingProvider(singletonComponent, this, 62);
        provider63 = new ViewModelSwitchingProvider(singletonComponent, this, 63);
        provider64 = new ViewModelSwitchingProvider(singletonComponent, this, 64);
        // The highest id is 71. A new id needs both a field above and an assignment here, since
        // final fields must all be set before the constructor returns.
        provider65 = new ViewModelSwitchingProvider(singletonComponent, this, 65);
        // provider66 backs app.profile.RewardsViewModel2.
        provider66 = new ViewModelSwitchingProvider(singletonComponent, this, 66);
        provider67 = new ViewModelSwitchingProvider(singletonComponent, this, 67);
        provider68 = new ViewModelSwitchingProvider(singletonComponent, this, 68);
        provider69 = new ViewModelSwitchingProvider(singletonComponent, this, 69);
        provider70 = new ViewModelSwitchingProvider(singletonComponent, this, 70);
        provider71 = new ViewModelSwitchingProvider(singletonComponent, this, 71);
        // provider72 backs viewmodels.PinnedWallPostsViewModel.
        provider72 = new ViewModelSwitchingProvider(singletonComponent, this, 72);
        // Ids jump from 72 to 80 and 81, and field numbers follow the ids. A new id between them
        // needs its own field, its own line here and its own map entry.
        provider80 = new ViewModelSwitchingProvider(singletonComponent, this, 80);
        provider81 = new ViewModelSwitchingProvider(singletonComponent, this, 81);
    }

    /**
     * Each call builds a new ApiRepository and its holder. The HTTP client comes from
     * ClientConfigs rather than from any provider field, and 17 is passed through unchanged.
     */
    public static ApiClient dispatchingUseCase(ViewModelComponentImpl component) {
        // createConfig runs on every call, so each ApiClient gets its own Ktor HttpClient.
        io.ktor.client.HttpClient dispatcher = ClientConfigs.createConfig();
        // The client goes into a new ApiRepository, which the ApiClient below wraps.
        ApiRepository dispatcherHolder = new ApiRepository(dispatcher);
        return new ApiClient(dispatcherHolder, 17);
    }

    /**
     * The view models this component builds, keyed by class name (the same names as the
     * activity component's key set); hilt's HiltViewModelFactory takes the provider of the class it
     * is asked for.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        // Rebuilt on every call. A new MapBuilder is filled in the same order as
        // ActivityComponentImpl.a()'s key list, then wrapped by LazyClassKeyMap so it can be
        // looked up by Class. The size given to newMapBuilder only sizes the first allocation. The
        // raw casts let each ViewModelSwitchingProvider stand as a javax.inject.Provider of
        // ViewModel. A provider that is not a javax.inject.Provider fails here with
        // ClassCastException, while a value that is not a ViewModel fails later, where it is used.
        return LazyClassKeyMap.of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(70)
                .put("app.profile.SettingsViewModel3", (javax.inject.Provider) provider0)
                .put("app.profile.ClientStore", (javax.inject.Provider) provider1)
                .put("app.profile.SettingsViewModel", (javax.inject.Provider) provider2)
                .put("redeem.UpdateService", (javax.inject.Provider) provider3)
                .put("redeem.SettingsViewModel", (javax.inject.Provider) provider4)
                .put("redeem.SyncService", (javax.inject.Provider) provider5)
                .put("app.profile.PageViewModel", (javax.inject.Provider) provider6)
                .put("app.profile.ClientRepository", (javax.inject.Provider) provider7)
                .put("app.profile.UserRepository", (javax.inject.Provider) provider8)
                .put("app.profile.AccountRepository", (javax.inject.Provider) provider9)
                .put("viewmodels.DarkModeViewModel", (javax.inject.Provider) provider10)
                .put("app.dashboard.DashboardViewModel", (javax.inject.Provider) provider11)
                .put("app.settings3.DirectoryUiState", (javax.inject.Provider) provider12)
                .put("app.profile.ProfileViewModel", (javax.inject.Provider) provider13)
                .put("redeem.SecondSettingsViewModel", (javax.inject.Provider) provider14)
                .put("app.profile.UserRoleViewModel", (javax.inject.Provider) provider15)
                .put("app.viewmodel.FeedFilterViewModel", (javax.inject.Provider) provider16)
                .put("app.profile.GalleryViewModel", (javax.inject.Provider) provider17)
                .put("app.ecard.EcardViewModel", (javax.inject.Provider) provider19)
                .put("app.ecard.PointsViewModel", (javax.inject.Provider) provider20)
                .put("app.ecard.RecognitionViewModel", (javax.inject.Provider) provider21)
                .put("app.recognition.RecognitionViewModel", (javax.inject.Provider) provider22)
                .put("redeem.SecurePrefViewModel", (javax.inject.Provider) provider23)
                .put("app.profile.SecureConfig", (javax.inject.Provider) provider24)
                .put("app.viewmodel.CategoryViewModel", (javax.inject.Provider) provider25)
                .put("app.profile.AuthViewModel2", (javax.inject.Provider) provider26)
                .put("app.profile.AuthViewModel3", (javax.inject.Provider) provider27)
                .put("app.profile.SettingsViewModel2", (javax.inject.Provider) provider28)
                .put("app.profile.AuthViewModel", (javax.inject.Provider) provider29)
                .put("app.ecard.ProfileViewModel", (javax.inject.Provider) provider30)
                .put("app.profile.RewardsViewModel", (javax.inject.Provider) provider31)
                .put("app.profile.CartStore", (javax.inject.Provider) provider32)
                .put("app.profile.HistoryStore", (javax.inject.Provider) provider33)
                .put("app.profile.LogStore", (javax.inject.Provider) provider34)
                .put("app.profile.TaskStore", (javax.inject.Provider) provider35)
                .put("app.profile.ReminderStore", (javax.inject.Provider) provider36)
                .put("app.sync.AuthClient", (javax.inject.Provider) provider37)
                .put("app.settings3.MainViewModel", (javax.inject.Provider) provider38)
                .put("app.viewmodel.ThemeStore", (javax.inject.Provider) provider39)
                .put("app.profile.MainViewModel", (javax.inject.Provider) provider40)
                .put("app.sync.EventBus", (javax.inject.Provider) provider41)
                // Id 59 builds the same view model as id 42, so one key serves both.
                .put("app.profile.CommentMediaViewModel", (javax.inject.Provider) provider42)
                .put("app.viewmodel.ProfileViewModel", (javax.inject.Provider) provider43)
                .put("app.profile.AlertRepository", (javax.inject.Provider) provider44)
                .put("app.ecard.ShareViewModel", (javax.inject.Provider) provider45)
                .put("redeem.RedeemViewModel", (javax.inject.Provider) provider46)
                .put("app.profile.AccountViewModel", (javax.inject.Provider) provider47)
                .put("app.ecard.HelpViewModel", (javax.inject.Provider) provider48)
                .put("app.viewmodel.CacheStore", (javax.inject.Provider) provider49)
                .put("app.profile.ImageRepository", (javax.inject.Provider) provider50)
                .put("app.profile.StickerSearchViewModel", (javax.inject.Provider) provider51)
                .put("app.recognition.MainViewModel", (javax.inject.Provider) provider52)
                .put("app.settings.UpdateManager", (javax.inject.Provider) provider53)
                .put("app.dashboard.UploadClient", (javax.inject.Provider) provider54)
                .put("app.dashboard.DownloadClient", (javax.inject.Provider) provider55)
                .put("app.sync.PushClient", (javax.inject.Provider) provider56)
                .put("app.settings3.SettingsViewModel", (javax.inject.Provider) provider57)
                .put("app.viewmodel.DraftStore", (javax.inject.Provider) provider58)
                .put("app.sync.GroupFilterViewModel", (javax.inject.Provider) provider60)
                .put("app.profile.NotificationViewModel", (javax.inject.Provider) provider61)
                .put("app.settings.UpdateViewModel", (javax.inject.Provider) provider62)
                .put("app.profile.WallPostViewModel", (javax.inject.Provider) provider63)
                .put("app.profile.WallViewModel", (javax.inject.Provider) provider64)
                .put("redeem.AnalyticsService", (javax.inject.Provider) provider65)
                .put("app.profile.RewardsViewModel2", (javax.inject.Provider) provider66)
                .put("app.profile.SecurePrefsViewModel", (javax.inject.Provider) provider67)
                .put("app.profile.AnnouncementViewModel", (javax.inject.Provider) provider68)
                .put("viewmodels.UserPhotoViewModel", (javax.inject.Provider) provider69)
                .put("viewmodel.EditUserInfoViewModel", (javax.inject.Provider) provider70)
                .put("app.profile.UserStore", (javax.inject.Provider) provider71)
                .put("viewmodels.PinnedWallPostsViewModel", (javax.inject.Provider) provider72)
                .put("app.profile.HomeViewModel", (javax.inject.Provider) provider80)
                .put("app.profile.DashboardViewModel", (javax.inject.Provider) provider81)
                .build());
    }

    /** No view model of this app takes assisted arguments. */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Collections.emptyMap is immutable, so callers cannot add to it, and a lookup for any
        // class returns null.
        return Collections.emptyMap();
    }

    /** What hilt's factory builds one component with for each view model it creates. */
    public static final class Builder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        /**
         * Passed unchanged to each new component.
         */
        private final SingletonComponent singletonComponent;
        /**
         * Handed to the component's constructor, which does not keep it.
         */
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        public Builder(SingletonComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        // No binding of this graph reads the SavedStateHandle or the view model's lifecycle.
        @Override
        public Builder savedStateHandle(SavedStateHandle handle) {
            // A null handle throws NullPointerException; otherwise the handle is dropped.
            dagger.internal.Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public Builder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            // A null lifecycle throws NullPointerException; otherwise the lifecycle is dropped.
            dagger.internal.Preconditions.checkNotNull(lifecycle);
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // A new component on each build(), so each one starts with new providers, including a
            // new DoubleCheck around id 18. Whatever that DoubleCheck caches lasts only as long as
            // its component.
            return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent);
        }
    }
}
