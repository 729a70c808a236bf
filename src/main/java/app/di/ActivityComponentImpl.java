package app.di;

import app.account.AccountActivityInjector;
import app.account.EulaActivityInjector;
import app.account.LinkAccountActivityInjector;
import app.account.PasswordActivityInjector;
import app.account.VerificationActivityInjector;
import app.builders.ViewModelComponentBuilder;
import app.main.AwardActivityInjector;
import app.main.CameraActivityInjector;
import app.main.ChatActivityInjector;
import app.main.CommentsActivityInjector;
import app.main.EditorActivityInjector;
import app.main.GalleryActivityInjector;
import app.main.GiftActivityInjector;
import app.main.HomeActivityInjector;
import app.main.LoginActivityInjector;
import app.main.MainActivityInjector;
import app.main.NotificationsActivityInjector;
import app.main.PostActivityInjector;
import app.main.ProfileActivityInjector;
import app.main.RedeemActivityInjector;
import app.main.SearchActivityInjector;
import app.main.SettingsActivityInjector;
import app.main.ShareActivityInjector;
import app.main.SignUpActivityInjector;
import app.main.SplashActivityInjector;
import app.main.StoreActivityInjector;
import app.main.WalletActivityInjector;
import app.media.CropActivityInjector;
import app.media.PickerActivityInjector;
import app.media.PlayerActivityInjector;
import app.media.ViewerActivityInjector;
import app.payment.CheckoutActivityInjector;
import app.payment.PaymentActivityInjector;
import app.social.FollowersActivityInjector;
import app.social.FriendsActivityInjector;
import app.social.InviteActivityInjector;
import app.support.AboutActivityInjector;
import app.support.HelpActivityInjector;
import app.support.ReportActivityInjector;

import io.sentry.U0_2;

import m1.u_2;

/**
 * Activity-level component built from the singleton and activity-retained components it is handed.
 * Its only method body is a(), so each listed interface must be satisfiable with that alone.
 * Giving any of them another abstract method makes this class fail to compile until a body is
 * added here.
 */
public final class ActivityComponentImpl implements MainActivityInjector, SplashActivityInjector, LoginActivityInjector,
        SignUpActivityInjector, HomeActivityInjector, ProfileActivityInjector, SettingsActivityInjector,
        SearchActivityInjector, GalleryActivityInjector, CameraActivityInjector, ChatActivityInjector,
        NotificationsActivityInjector, WalletActivityInjector, StoreActivityInjector, GiftActivityInjector,
        AwardActivityInjector, RedeemActivityInjector, ShareActivityInjector, PostActivityInjector,
        CommentsActivityInjector, EditorActivityInjector, AccountActivityInjector, PasswordActivityInjector,
        VerificationActivityInjector, LinkAccountActivityInjector, EulaActivityInjector, PlayerActivityInjector,
        ViewerActivityInjector, CropActivityInjector, PickerActivityInjector, FriendsActivityInjector,
        FollowersActivityInjector, InviteActivityInjector, PaymentActivityInjector, CheckoutActivityInjector,
        HelpActivityInjector, ReportActivityInjector, AboutActivityInjector, G3.a_2, H3.g_2, J3.a_2 {
    /**
     * Always the same object as this, never another instance.
     */
    public final ActivityComponentImpl activityComponent = this;
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Both arguments are stored as given, with no null check, and are read again on every call to
     * a().
     */
    public ActivityComponentImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * Each call builds a new key map and a new ViewModelComponentBuilder; nothing is cached
     * between calls.
     */
    public final U0_2 a() {
        // The 65 here and in the builder below equals the number of entries added: one unnumbered
        // line plus 64 numbered ones. When an entry is added or removed, change both numbers
        // together.
        o1.a_2.g(65, "expectedSize");
        C4.o_2 builder = new C4.o_2(65, 4);
        // Every key is given this same Boolean.TRUE, so only whether a key is present carries
        // meaning, not its value.
        Boolean present = Boolean.TRUE;
        // Class names of the view models that can be created through this component
        builder.l("t3.h", present);
        builder.l("t3.k", present);
        builder.l("t3.n", present);
        builder.l("t3.u", present);
        builder.l("B3.c", present);
        builder.l("t3.x", present);
        builder.l("t3.O", present);
        builder.l("t3.Q", present);
        builder.l("t3.T", present);
        builder.l("t3.Z", present);
        builder.l("z3.b", present);
        builder.l("w3.d", present);
        builder.l("x3.c", present);
        builder.l("t3.f0", present);
        builder.l("t3.h0", present);
        builder.l("t3.l0", present);
        builder.l("u3.a", present);
        builder.l("t3.m0", present);
        builder.l("y3.b", present);
        builder.l("y3.d", present);
        builder.l("y3.g", present);
        builder.l("A3.j", present);
        builder.l("B3.d", present);
        builder.l("t3.n0", present);
        builder.l("u3.c", present);
        builder.l("t3.s0", present);
        builder.l("t3.x0", present);
        builder.l("t3.C0", present);
        builder.l("t3.J0", present);
        builder.l("y3.i", present);
        builder.l("t3.Q0", present);
        builder.l("t3.U0", present);
        builder.l("t3.X0", present);
        builder.l("t3.e1", present);
        builder.l("t3.g1", present);
        builder.l("t3.j1", present);
        builder.l("v3.c", present);
        builder.l("x3.n", present);
        builder.l("u3.e", present);
        builder.l("t3.z1", present);
        builder.l("v3.d", present);
        builder.l("t3.M1", present);
        builder.l("u3.g", present);
        builder.l("t3.S1", present);
        builder.l("y3.k", present);
        builder.l("B3.f", present);
        builder.l("y3.m", present);
        builder.l("B3.h", present);
        builder.l("u3.i", present);
        builder.l("t3.W1", present);
        builder.l("t3.b2", present);
        builder.l("A3.r", present);
        builder.l("B3.l", present);
        builder.l("w3.g", present);
        builder.l("w3.j", present);
        builder.l("v3.g", present);
        builder.l("x3.z", present);
        builder.l("u3.l", present);
        builder.l("t3.s2", present);
        builder.l("v3.k", present);
        builder.l("z3.e", present);
        builder.l("B3.o", present);
        builder.l("t3.A2", present);
        builder.l("t3.M2", present);
        builder.l("B3.r", present);
        // The builder is finished only after the last entry, so every key must be added above this
        // point.
        u_2 viewModelKeys = builder.a();
        K3.b_2 keyMap = new K3.b_2(viewModelKeys);
        ActivityRetainedComponentImpl activityRetainedComponent = this.activityRetainedComponent;
        SingletonComponentImpl singletonComponent = this.singletonComponent;
        // The view model builder gets the singleton and retained components, not this activity
        // component. A view model therefore cannot reach anything held only at activity level.
        ViewModelComponentBuilder viewModelComponentBuilder = new ViewModelComponentBuilder(singletonComponent, activityRetainedComponent);
        return new U0_2(keyMap, viewModelComponentBuilder);
    }
}
