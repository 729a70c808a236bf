package app.di;

import app.auth.LoginFragmentInjector;
import app.auth.ResetPasswordFragmentInjector;
import app.awards.AwardDetailsFragmentInjector;
import app.awards.AwardSheetFragmentInjector;
import app.awards.AwardsFragmentInjector;
import app.camera.CameraFragmentInjector;
import app.chat.ChatFragmentInjector;
import app.chat.ChatSheetFragmentInjector;
import app.gifts.GiftDetailsFragmentInjector;
import app.gifts.GiftShopFragmentInjector;
import app.home.BannerFragmentInjector;
import app.home.DiscoverFragmentInjector;
import app.home.FeedFilterFragmentInjector;
import app.home.FeedFragmentInjector;
import app.home.HintFragmentInjector;
import app.home.HomeFragmentInjector;
import app.home.LikesFragmentInjector;
import app.home.PlaceholderFragmentInjector;
import app.home.PollFragmentInjector;
import app.home.PostDetailFragmentInjector;
import app.home.ReactionsFragmentInjector;
import app.home.RecommendedFragmentInjector;
import app.home.StoryFragmentInjector;
import app.home.TagResultsFragmentInjector;
import app.home.TagsFragmentInjector;
import app.home.TrendingFragmentInjector;
import app.home.WallPostCommentsFragmentInjector;
import app.home.WallPostFragmentInjector;
import app.moderation.ActionSheetFragmentInjector;
import app.moderation.ModerationFragmentInjector;
import app.moderation.ModerationSheetFragmentInjector;
import app.moderation.ReportFragmentInjector;
import app.notifications.NotificationSettingsFragmentInjector;
import app.notifications.NotificationsFragmentInjector;
import app.notifications.NotifySheetFragmentInjector;
import app.onboarding.TutorialFragmentInjector;
import app.onboarding.WelcomeFragmentInjector;
import app.profile.AccountFragmentInjector;
import app.profile.BadgesFragmentInjector;
import app.profile.ClosetFragmentInjector;
import app.profile.FollowersFragmentInjector;
import app.profile.FollowingFragmentInjector;
import app.profile.FriendDetailFragmentInjector;
import app.profile.FriendsFragmentInjector;
import app.profile.InventoryFragmentInjector;
import app.profile.MyPageFragmentInjector;
import app.profile.ProfileDetailFragmentInjector;
import app.profile.ProfileEditFragmentInjector;
import app.profile.ProfileFragmentInjector;
import app.profile.ProfileHeaderFragmentInjector;
import app.profile.VisitorsFragmentInjector;
import app.search.SearchFragmentInjector;
import app.search.SearchResultsFragmentInjector;
import app.search.SearchTagsFragmentInjector;
import app.settings.BlockedUsersFragmentInjector;
import app.settings.SettingsFragmentInjector;
import app.wallet.PaymentFragmentInjector;
import app.wallet.RedeemCodeFragmentInjector;
import app.wallet.RedeemFragmentInjector;
import app.wallet.WalletFragmentInjector;

/**
 * Declares no methods, so every listed interface must be met without a body here. Adding an
 * abstract method to any one of them breaks compilation until it is implemented in this class. The
 * only thing held is the activity component; the singleton component is reached through it.
 */
public final class FragmentComponentImpl implements WelcomeFragmentInjector, TutorialFragmentInjector,
        HomeFragmentInjector, FeedFragmentInjector, DiscoverFragmentInjector, TrendingFragmentInjector,
        StoryFragmentInjector, WallPostFragmentInjector, WallPostCommentsFragmentInjector, LikesFragmentInjector,
        TagsFragmentInjector, TagResultsFragmentInjector, RecommendedFragmentInjector, PostDetailFragmentInjector,
        PlaceholderFragmentInjector, FeedFilterFragmentInjector, PollFragmentInjector, ReactionsFragmentInjector,
        BannerFragmentInjector, HintFragmentInjector, ProfileFragmentInjector, ProfileHeaderFragmentInjector,
        ProfileEditFragmentInjector, ProfileDetailFragmentInjector, FollowersFragmentInjector,
        FollowingFragmentInjector, FriendsFragmentInjector, FriendDetailFragmentInjector, VisitorsFragmentInjector,
        ClosetFragmentInjector, InventoryFragmentInjector, BadgesFragmentInjector, AccountFragmentInjector,
        MyPageFragmentInjector, GiftShopFragmentInjector, GiftDetailsFragmentInjector, WalletFragmentInjector,
        RedeemFragmentInjector, RedeemCodeFragmentInjector, PaymentFragmentInjector, SearchFragmentInjector,
        SearchTagsFragmentInjector, SearchResultsFragmentInjector, ChatFragmentInjector, ChatSheetFragmentInjector,
        NotificationsFragmentInjector, NotificationSettingsFragmentInjector, NotifySheetFragmentInjector,
        CameraFragmentInjector, AwardsFragmentInjector, AwardDetailsFragmentInjector, AwardSheetFragmentInjector,
        LoginFragmentInjector, ResetPasswordFragmentInjector, SettingsFragmentInjector, BlockedUsersFragmentInjector,
        ModerationFragmentInjector, ModerationSheetFragmentInjector, ReportFragmentInjector,
        ActionSheetFragmentInjector, G3.b_2, J3.a_2 {
    public final ActivityComponentImpl activityComponent;

    // The argument is stored as given, with no null check.
    public FragmentComponentImpl(ActivityComponentImpl activityComponent) {
        this.activityComponent = activityComponent;
    }
}
