/*
 * Builds the per-activity level of the dependency graph. An ActivityComponentImpl is made by its
 * nested Builder from the singleton and activity-retained components, which it keeps and passes
 * down unchanged. Activities are injected through its inject methods, and fragments get a
 * FragmentComponentImpl built over it. Hilt's DefaultViewModelFactories reaches a() for the
 * view-model factory, which pairs a key set of view-model class names with a
 * ViewModelComponentImpl.Builder over the same two parent components.
 */
package app.di;

import app.injection.DarkModeComponent;
import app.injection.UserPhotoComponent;
import app.injection.WelcomeComponent;
import app.legacy.GiveEcardEntryPoint;
import app.legacy.GivePointsEntryPoint;
import app.legacy.GiveRecognitionEntryPoint;
import app.legacy.ReadEcardEntryPoint;
import app.legacy.RecognitionReelEntryPoint;
import app.login.company.CompanyLookUpEntryPoint;
import app.login.company.LoginWithEmailCodeEntryPoint;
import app.login.company.LoginWithEmailEntryPoint;
import app.recipients.GiveRecognitionComponent;
import app.recipients.SelectRecipientComponent;
import app.ui.handlers.AppOutdatedEntryPoint;
import app.ui.handlers.CreateAnnouncementEntryPoint;
import app.ui.handlers.EditUserInfoEntryPoint;
import app.ui.handlers.EditUserNotificationSettingsEntryPoint;
import app.ui.handlers.ErrorEntryPoint;
import app.ui.handlers.EulaEntryPoint;
import app.ui.handlers.IntroductionContainerEntryPoint;
import app.ui.handlers.LanguageSettingEntryPoint;
import app.ui.handlers.MainEntryPoint;
import app.ui.handlers.MainCoreEntryPoint;
import app.ui.handlers.MainNavigationEntryPoint;
import app.ui.handlers.MyAwardsEntryPoint;
import app.ui.handlers.NewAppEntryPoint;
import app.ui.handlers.OfflineEntryPoint;
import app.ui.handlers.OrganizationFeedEntryPoint;
import app.ui.handlers.UpcomingBirthdaysEntryPoint;
import app.ui.handlers.UpcomingMilestonesEntryPoint;
import app.ui.handlers.UserDirectoryEntryPoint;
import app.ui.handlers.UserFeedEntryPoint;
import app.ui.handlers.WallPostEntryPoint;
import app.ui.handlers.WallPostCommentsEntryPoint;
import app.ui.handlers.LoginWithUsernamePasswordEntryPoint;
import app.webui.RecognitionMailboxComponent;
import app.webui.RedeemAwardComponent;
import app.webui.ShoppingComponent;

import android.app.Activity;

import app.gallery.LoadingDialogFragment;
import com.galneto.recognition360.ui.activities.EditUserNotificationSettingsActivity;
import com.galneto.recognition360.ui.activities.LanguageSettingActivity;
import com.galneto.recognition360.ui.activities.NewAppActivity_GeneratedInjector;
import com.galneto.recognition360.ui.activities.OfflineActivity_GeneratedInjector;
import com.galneto.recognition360.ui.activities.OrganizationFeedActivity_GeneratedInjector;
import com.galneto.recognition360.ui.activities.MyAwardsActivity_GeneratedInjector;
import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

/**
 * Activity-level component built from the singleton and activity-retained components it is handed.
 * The screens' entry points declare no methods but the inject methods of the two screens with an
 * @Inject member; a() builds the view-model factory that hilt's DefaultViewModelFactories asks for. Giving an entry point an abstract method makes this class
 * fail to compile until a body is added here.
 */
public final class ActivityComponentImpl implements AppOutdatedEntryPoint, CreateAnnouncementEntryPoint,
        EditUserInfoEntryPoint, EditUserNotificationSettingsEntryPoint, ErrorEntryPoint, EulaEntryPoint,
        IntroductionContainerEntryPoint, LanguageSettingEntryPoint, MainEntryPoint, MainCoreEntryPoint,
        MainNavigationEntryPoint, MyAwardsEntryPoint, NewAppEntryPoint, OfflineEntryPoint,
        OrganizationFeedEntryPoint, UpcomingBirthdaysEntryPoint, UpcomingMilestonesEntryPoint,
        UserDirectoryEntryPoint, UserFeedEntryPoint, WallPostEntryPoint, WallPostCommentsEntryPoint,
        LoginWithUsernamePasswordEntryPoint, GiveEcardEntryPoint, GivePointsEntryPoint,
        GiveRecognitionEntryPoint, ReadEcardEntryPoint, RecognitionReelEntryPoint, CompanyLookUpEntryPoint,
        LoginWithEmailCodeEntryPoint, LoginWithEmailEntryPoint, DarkModeComponent, UserPhotoComponent,
        WelcomeComponent, GiveRecognitionComponent, SelectRecipientComponent, RecognitionMailboxComponent,
        RedeemAwardComponent, ShoppingComponent, NewAppActivity_GeneratedInjector,
        OfflineActivity_GeneratedInjector, OrganizationFeedActivity_GeneratedInjector,
        MyAwardsActivity_GeneratedInjector, ActivityComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent {
    /**
     * Points at this same object. Field initializers run before the constructor body, so it is
     * already set, and never null, by the time anything reads it.
     */
    public final ActivityComponentImpl activityComponent = this;
    /**
     * Set once by the constructor. a() hands it to every ViewModelComponentImpl.Builder it
     * creates, so view models see the same singleton component as this activity.
     */
    public final SingletonComponent singletonComponent;
    /**
     * The retained component this activity was built under.
     * ActivityRetainedComponentImpl.activityComponentBuilder passes itself here, so every activity
     * component made from one retained component shares it.
     */
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Stores both parents as given and checks neither for null.
     */
    public ActivityComponentImpl(SingletonComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * Builds a new factory on every call, because no field caches it.
     * getHiltInternalFactoryFactory here and FragmentComponentImpl's method of the same name each
     * get a fresh key map and a fresh ViewModelComponentImpl.Builder. The key set names the
     * view-model classes that may be made, and the builder makes the ViewModelComponentImpl whose
     * provider map supplies them.
     */
    public final DefaultViewModelFactories.InternalFactoryFactory a() {
        // The 70 equals the number of entries added, and the keys are those of the view-model
        // component's map. When an entry is added or removed, change both.
        ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(70);
        // Only the key set carries meaning; every entry gets this same TRUE value.
        Boolean present = Boolean.TRUE;
        // Class names of the view models that can be created through this component
        builder.put("app.profile.SettingsViewModel3", present);
        builder.put("app.profile.ClientStore", present);
        builder.put("app.profile.SettingsViewModel", present);
        builder.put("redeem.UpdateService", present);
        builder.put("redeem.SettingsViewModel", present);
        builder.put("redeem.SyncService", present);
        builder.put("app.profile.PageViewModel", present);
        builder.put("app.profile.ClientRepository", present);
        builder.put("app.profile.UserRepository", present);
        builder.put("app.profile.AccountRepository", present);
        builder.put("viewmodels.DarkModeViewModel", present);
        builder.put("app.dashboard.DashboardViewModel", present);
        builder.put("app.settings3.DirectoryUiState", present);
        builder.put("app.profile.ProfileViewModel", present);
        builder.put("redeem.SecondSettingsViewModel", present);
        builder.put("app.profile.UserRoleViewModel", present);
        builder.put("app.viewmodel.FeedFilterViewModel", present);
        builder.put("app.profile.GalleryViewModel", present);
        // EcardViewModel follows GalleryViewModel here, matching the view-model map, where
        // provider19 comes straight after provider17.
        builder.put("app.ecard.EcardViewModel", present);
        builder.put("app.ecard.PointsViewModel", present);
        builder.put("app.ecard.RecognitionViewModel", present);
        builder.put("app.recognition.RecognitionViewModel", present);
        builder.put("redeem.SecurePrefViewModel", present);
        builder.put("app.profile.SecureConfig", present);
        builder.put("app.viewmodel.CategoryViewModel", present);
        builder.put("app.profile.AuthViewModel2", present);
        builder.put("app.profile.AuthViewModel3", present);
        builder.put("app.profile.SettingsViewModel2", present);
        builder.put("app.profile.AuthViewModel", present);
        builder.put("app.ecard.ProfileViewModel", present);
        builder.put("app.profile.RewardsViewModel", present);
        builder.put("app.profile.CartStore", present);
        builder.put("app.profile.HistoryStore", present);
        builder.put("app.profile.LogStore", present);
        builder.put("app.profile.TaskStore", present);
        builder.put("app.profile.ReminderStore", present);
        builder.put("app.sync.AuthClient", present);
        builder.put("app.settings3.MainViewModel", present);
        builder.put("app.viewmodel.ThemeStore", present);
        builder.put("app.profile.MainViewModel", present);
        builder.put("app.sync.EventBus", present);
        builder.put("app.profile.CommentMediaViewModel", present);
        // Three classes have the simple name ProfileViewModel (in app.profile, app.ecard and
        // app.viewmodel). Keys are full class names, so each is its own entry.
        builder.put("app.viewmodel.ProfileViewModel", present);
        builder.put("app.profile.AlertRepository", present);
        builder.put("app.ecard.ShareViewModel", present);
        builder.put("redeem.RedeemViewModel", present);
        builder.put("app.profile.AccountViewModel", present);
        builder.put("app.ecard.HelpViewModel", present);
        builder.put("app.viewmodel.CacheStore", present);
        builder.put("app.profile.ImageRepository", present);
        builder.put("app.profile.StickerSearchViewModel", present);
        builder.put("app.recognition.MainViewModel", present);
        builder.put("app.settings.UpdateManager", present);
        builder.put("app.dashboard.UploadClient", present);
        builder.put("app.dashboard.DownloadClient", present);
        builder.put("app.sync.PushClient", present);
        builder.put("app.settings3.SettingsViewModel", present);
        builder.put("app.viewmodel.DraftStore", present);
        builder.put("app.sync.GroupFilterViewModel", present);
        builder.put("app.profile.NotificationViewModel", present);
        builder.put("app.settings.UpdateViewModel", present);
        builder.put("app.profile.WallPostViewModel", present);
        builder.put("app.profile.WallViewModel", present);
        builder.put("redeem.AnalyticsService", present);
        builder.put("app.profile.RewardsViewModel2", present);
        builder.put("app.profile.SecurePrefsViewModel", present);
        builder.put("app.profile.AnnouncementViewModel", present);
        builder.put("viewmodels.UserPhotoViewModel", present);
        builder.put("viewmodel.EditUserInfoViewModel", present);
        builder.put("app.profile.UserStore", present);
        builder.put("viewmodels.PinnedWallPostsViewModel", present);
        // HomeViewModel and DashboardViewModel come last, as in the view-model map, where they use
        // provider80 and provider81.
        builder.put("app.profile.HomeViewModel", present);
        builder.put("app.profile.DashboardViewModel", present);
        // Guava's buildOrThrow throws IllegalArgumentException if any name was put twice, so a
        // duplicated line fails on the first call of a(). The size given to
        // builderWithExpectedSize is only a capacity hint; the builder grows past it.
        Map<String, Boolean> viewModelKeys = builder.buildOrThrow();
        // LazyClassKeyMap exposes the string-keyed map as one looked up by Class, matching on the
        // class's name.
        Map<Class<?>, Boolean> keyMap = LazyClassKeyMap.of(viewModelKeys);
        // Copied into locals before the builder is made; they are the same references the fields
        // hold.
        ActivityRetainedComponentImpl activityRetainedComponent = this.activityRetainedComponent;
        SingletonComponent singletonComponent = this.singletonComponent;
        // The builder keeps both parents. Each ViewModelComponentImpl it builds creates its own
        // providers, but they all reach this same singleton component.
        ViewModelComponentImpl.Builder viewModelComponentBuilder = new ViewModelComponentImpl.Builder(singletonComponent, activityRetainedComponent);
        // newInstance only combines the key set and the builder; which requested class is built
        // through the builder is left to hilt's factory.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keyMap, viewModelComponentBuilder);
    }

    // These four screens have no injected fields: injecting one only checks that it was handed over.
    @Override
    public void injectNewAppActivity(Activity activity) {
        // dagger's Preconditions.checkNotNull throws NullPointerException for a null activity;
        // otherwise nothing is set on it.
        dagger.internal.Preconditions.checkNotNull(activity);
    }

    @Override
    public void injectOfflineActivity(Activity activity) {
        // Same null check as for NewAppActivity, and nothing is assigned.
        dagger.internal.Preconditions.checkNotNull(activity);
    }

    @Override
    public void injectOrganizationFeedActivity(Activity activity) {
        // Same null check; OrganizationFeedActivity gets no fields set.
        dagger.internal.Preconditions.checkNotNull(activity);
    }

    @Override
    public void injectMyAwardsActivity(Activity activity) {
        // Same null check; MyAwardsActivity gets no fields set.
        dagger.internal.Preconditions.checkNotNull(activity);
    }

    // Their @Inject member: the loading overlay that the screen's state collector shows and dismisses.
    @Override
    public void injectEditUserNotificationSettingsActivity(EditUserNotificationSettingsActivity activity) {
        // A new LoadingDialogFragment on each call, so injecting the same activity twice replaces
        // the object in settingsHelper rather than reusing it.
        activity.settingsHelper = new LoadingDialogFragment();
    }

    @Override
    public void injectLanguageSettingActivity(LanguageSettingActivity activity) {
        // Built the same way as for EditUserNotificationSettingsActivity; because each call uses
        // new, the two screens never share one fragment.
        activity.settingsHelper = new LoadingDialogFragment();
    }

    /** What hilt's DefaultViewModelFactories asks the activity's component for. */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates to a(), so repeated calls return different factory objects, each with its own
        // key map.
        return a();
    }

    /** Each fragment of this activity gets its own fragment component. */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // A new builder per call, holding only this component. Fragments therefore reach the
        // singleton and retained components through this activity's component.
        return new FragmentComponentImpl.Builder(this);
    }

    /** Builds the component of one activity, under its retained component. */
    public static final class Builder implements ActivityComponentBuilder {
        /**
         * Kept until build(), which passes it unchanged to the new component.
         */
        private final SingletonComponent singletonComponent;
        /**
         * The same retained component goes to every component this builder makes.
         */
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        public Builder(SingletonComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        // No binding of this graph reads the activity itself.
        @Override
        public Builder activity(Activity activity) {
            // A null activity throws NullPointerException. Otherwise the activity is dropped, so
            // the built component has no reference to it.
            dagger.internal.Preconditions.checkNotNull(activity);
            // Returns this builder so build() can be chained after it.
            return this;
        }

        @Override
        public ActivityComponent build() {
            // Each build() makes a new component, while both parents are the same objects for
            // every component made by this builder.
            return new ActivityComponentImpl(singletonComponent, activityRetainedComponent);
        }
    }
}
