/*
 * Runs dependency injection for one screen once the activity's context becomes available. It is
 * registered as a context-available listener, and the constructor fixes the activity and a kind
 * number. onContextAvailable switches on kind, casts the activity to the matching screen type and,
 * guarded by that screen's injected flag, asks the screen's generated component for its entry
 * point. BaseHiltActivity creates these listeners: kind 18 for UserFeedActivity, kind 6 for
 * IntroductionContainerActivity, or the kind a subclass passes with variant 5. A kind that does
 * not match the activity is not detected at construction; it fails with ClassCastException only
 * when the context arrives.
 */
package app.ui.handlers;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import app.legacy.GiveEcardEntryPoint;
import app.legacy.GivePointsEntryPoint;
import app.legacy.GiveRecognitionEntryPoint;
import app.legacy.ReadEcardEntryPoint;
import app.legacy.RecognitionReelEntryPoint;
import app.login.company.CompanyLookUpEntryPoint;
import app.login.company.LoginWithEmailCodeEntryPoint;
import app.login.company.LoginWithEmailEntryPoint;
import app.ui.handlers.LoginWithUsernamePasswordEntryPoint;

import com.galneto.recognition360.ui.activities.AppOutdatedActivity;
import com.galneto.recognition360.ui.activities.CreateAnnouncementActivity;
import com.galneto.recognition360.ui.activities.EditUserInfoActivity;
import com.galneto.recognition360.ui.activities.EditUserNotificationSettingsActivity;
import com.galneto.recognition360.ui.activities.ErrorActivity;
import com.galneto.recognition360.ui.activities.EulaActivity;
import com.galneto.recognition360.ui.activities.IntroductionContainerActivity;
import com.galneto.recognition360.ui.activities.LanguageSettingActivity;
import com.galneto.recognition360.ui.activities.MainActivity;
import com.galneto.recognition360.ui.activities.MainCoreActivity;
import com.galneto.recognition360.ui.activities.MainNavigationActivity;
import com.galneto.recognition360.ui.activities.MyAwardsActivity;
import com.galneto.recognition360.ui.activities.NewAppActivity;
import com.galneto.recognition360.ui.activities.OfflineActivity;
import com.galneto.recognition360.ui.activities.OrganizationFeedActivity;
import com.galneto.recognition360.ui.activities.UpcomingBirthdaysActivity;
import com.galneto.recognition360.ui.activities.UpcomingMilestonesActivity;
import com.galneto.recognition360.ui.activities.UserDirectoryActivity;
import com.galneto.recognition360.ui.activities.UserFeedActivity;
import com.galneto.recognition360.ui.activities.WallPostActivity;
import com.galneto.recognition360.ui.activities.WallPostCommentsActivity;
import com.galneto.recognition360.ui.activities.legacy.GiveEcardActivity;
import com.galneto.recognition360.ui.activities.legacy.GivePointsActivity;
import com.galneto.recognition360.ui.activities.legacy.GiveRecognitionActivity;
import com.galneto.recognition360.ui.activities.legacy.ReadEcardActivity;
import com.galneto.recognition360.ui.activities.legacy.RecognitionReelActivity;
import com.galneto.recognition360.ui.activities.login.CompanyLookUpActivity;
import com.galneto.recognition360.ui.activities.login.LoginWithEmailActivity;
import com.galneto.recognition360.ui.activities.login.LoginWithEmailCodeActivity;
import com.galneto.recognition360.ui.activities.login.LoginWithUsernamePasswordActivity;

/**
 * Runs the one-time injection of an activity once its context is available; {@code kind} selects the activity.
 */
public final class ActivityInjector implements OnContextAvailableListener {
          
    /**
     * Held as AppCompatActivity so that one listener class serves every screen; each case narrows
     * it with its own cast.
     */
    public final AppCompatActivity activity; 
    
    /**
     * The cases cover 0 to 28. Any other value, such as 29 or -1, falls to the default and must
     * come with a LoginWithUsernamePasswordActivity.
     */
    public final int kind;
         
    /**
     * Neither value is checked here, so a wrong pairing surfaces only when onContextAvailable
     * runs.
     */
    public ActivityInjector(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
       
    /**
     * While the screen's injected flag stays true, later calls on the same activity do nothing,
     * including a call from a second listener.
     */
    @Override
    public final void onContextAvailable(Context context) {
    	// Declared as Object, so every later use in a case casts it again to that case's screen
    	// type.
    	Object injectedActivity;
        // Every case repeats the same steps. It casts the activity, tests and sets its flag, then
        // casts generatedComponent() to that screen's entry point. A new screen needs its own case number and its
        // own entry-point interface.
        switch(kind) {
        	case 0:
            	// Both this cast and the cast of generatedComponent() to the entry point throw ClassCastException
            	// if kind names a different screen than the activity passed in.
            	injectedActivity = (AppOutdatedActivity)activity;
                // The flag is set before generatedComponent() is called. If it or the cast throws, the flag stays
                // true and the step is not retried.
                if (!((AppOutdatedActivity)injectedActivity).injected) {
                    ((AppOutdatedActivity)injectedActivity).injected = true;
                    ((AppOutdatedEntryPoint) ((AppOutdatedActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 1, CreateAnnouncementActivity: the entry point is only cast and its class read,
        	// so no member of the activity is filled here, yet the flag still ends true.
        	case 1:
        		injectedActivity = (CreateAnnouncementActivity)activity;
                if (!((CreateAnnouncementActivity)injectedActivity).injected) {
                    ((CreateAnnouncementActivity)injectedActivity).injected = true;
                    ((CreateAnnouncementEntryPoint) ((CreateAnnouncementActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 2, EditUserInfoActivity: this is a type check only, like kind 1.
        	case 2:
        		injectedActivity = (EditUserInfoActivity)activity;
                if (!((EditUserInfoActivity)injectedActivity).injected) {
                    ((EditUserInfoActivity)injectedActivity).injected = true;
                    ((EditUserInfoEntryPoint) ((EditUserInfoActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 3, EditUserNotificationSettingsActivity, is one of only two cases that pass the
        	// activity to an inject method on the entry point. Its injected members are therefore
        	// filled here, after the flag is set.
        	case 3:
        		injectedActivity = (EditUserNotificationSettingsActivity)activity;
                if (!((EditUserNotificationSettingsActivity)injectedActivity).injected) {
                    ((EditUserNotificationSettingsActivity)injectedActivity).injected = true;
                    ((EditUserNotificationSettingsEntryPoint) ((EditUserNotificationSettingsActivity)injectedActivity).generatedComponent()).injectEditUserNotificationSettingsActivity((EditUserNotificationSettingsActivity)injectedActivity); 
                }    
            	break;
        	// Kind 4, ErrorActivity: the entry point's type is checked, and nothing is passed to
        	// it.
        	case 4:
        		injectedActivity = (ErrorActivity)activity;
                if (!((ErrorActivity)injectedActivity).injected) {
                    ((ErrorActivity)injectedActivity).injected = true;
                    ((ErrorEntryPoint) ((ErrorActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	case 5:
        		// EulaEntryPoint declares no methods. This case only checks the type of generatedComponent()'s
        		// result, and getClass() throws NullPointerException if it is null.
        		injectedActivity = (EulaActivity)activity;
                if (!((EulaActivity)injectedActivity).injected) {
                    ((EulaActivity)injectedActivity).injected = true;
                    ((EulaEntryPoint) ((EulaActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 6, IntroductionContainerActivity, is the kind that BaseHiltActivity's
        	// one-argument constructor uses for its default variant.
        	case 6:
        		injectedActivity = (IntroductionContainerActivity)activity;
                if (!((IntroductionContainerActivity)injectedActivity).injected) {
                    ((IntroductionContainerActivity)injectedActivity).injected = true;
                    ((IntroductionContainerEntryPoint) ((IntroductionContainerActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 7, LanguageSettingActivity, is the other case that calls an inject method with
        	// the activity. Its dependencies are in place by the time onContextAvailable returns.
        	case 7:
        		injectedActivity = (LanguageSettingActivity)activity;
                if (!((LanguageSettingActivity)injectedActivity).injected) {
                    ((LanguageSettingActivity)injectedActivity).injected = true;
                    ((LanguageSettingEntryPoint) ((LanguageSettingActivity)injectedActivity).generatedComponent()).injectLanguageSettingActivity((LanguageSettingActivity)injectedActivity); 
                }    
            	break;
        	// Kind 8, MainActivity: this is a type check of the generated component's result only.
        	case 8:
        		injectedActivity = (MainActivity)activity;
                if (!((MainActivity)injectedActivity).injected) {
                    ((MainActivity)injectedActivity).injected = true;
                    ((MainEntryPoint) ((MainActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 9, MainCoreActivity: the result of generatedComponent() is cast, and its class
        	// is read.
        	case 9:
        		injectedActivity = (MainCoreActivity)activity;
                if (!((MainCoreActivity)injectedActivity).injected) {
                    ((MainCoreActivity)injectedActivity).injected = true;
                    ((MainCoreEntryPoint) ((MainCoreActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 10, MainNavigationActivity: this is a type check only, so nothing is injected
        	// by this listener.
        	case 10:
        		injectedActivity = (MainNavigationActivity)activity;
                if (!((MainNavigationActivity)injectedActivity).injected) {
                    ((MainNavigationActivity)injectedActivity).injected = true;
                    ((MainNavigationEntryPoint) ((MainNavigationActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 11, MyAwardsActivity: the entry point is cast and its class read.
        	case 11:
        		injectedActivity = (MyAwardsActivity)activity;
                if (!((MyAwardsActivity)injectedActivity).injected) {
                    ((MyAwardsActivity)injectedActivity).injected = true;
                    ((MyAwardsEntryPoint) ((MyAwardsActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 12, NewAppActivity: this is a type check only.
        	case 12:
        		injectedActivity = (NewAppActivity)activity;
                if (!((NewAppActivity)injectedActivity).injected) {
                    ((NewAppActivity)injectedActivity).injected = true;
                    ((NewAppEntryPoint) ((NewAppActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 13, OfflineActivity: this is a type check only.
        	case 13:
        		injectedActivity = (OfflineActivity)activity;
                if (!((OfflineActivity)injectedActivity).injected) {
                    ((OfflineActivity)injectedActivity).injected = true;
                    ((OfflineEntryPoint) ((OfflineActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 14, OrganizationFeedActivity: this is a type check of the entry point only.
        	case 14:
        		injectedActivity = (OrganizationFeedActivity)activity;
                if (!((OrganizationFeedActivity)injectedActivity).injected) {
                    ((OrganizationFeedActivity)injectedActivity).injected = true;
                    ((OrganizationFeedEntryPoint) ((OrganizationFeedActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 15, UpcomingBirthdaysActivity: this is a type check only.
        	case 15:
        		injectedActivity = (UpcomingBirthdaysActivity)activity;
                if (!((UpcomingBirthdaysActivity)injectedActivity).injected) {
                    ((UpcomingBirthdaysActivity)injectedActivity).injected = true;
                    ((UpcomingBirthdaysEntryPoint) ((UpcomingBirthdaysActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 16, UpcomingMilestonesActivity: its entry-point interface declares no methods,
        	// so a cast is all this case can do with it.
        	case 16:
        		injectedActivity = (UpcomingMilestonesActivity)activity;
                if (!((UpcomingMilestonesActivity)injectedActivity).injected) {
                    ((UpcomingMilestonesActivity)injectedActivity).injected = true;
                    ((UpcomingMilestonesEntryPoint) ((UpcomingMilestonesActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 17, UserDirectoryActivity: this is a type check only.
        	case 17:
        		injectedActivity = (UserDirectoryActivity)activity;
                if (!((UserDirectoryActivity)injectedActivity).injected) {
                    ((UserDirectoryActivity)injectedActivity).injected = true;
                    ((UserDirectoryEntryPoint) ((UserDirectoryActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 18, UserFeedActivity, is the kind that BaseHiltActivity's variant 1 registers.
        	case 18:
        		injectedActivity = (UserFeedActivity)activity;
                if (!((UserFeedActivity)injectedActivity).injected) {
                    ((UserFeedActivity)injectedActivity).injected = true;
                    ((UserFeedEntryPoint) ((UserFeedActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 19, WallPostActivity: WallPostEntryPoint declares no methods, so only its type
        	// is checked.
        	case 19:
        		injectedActivity = (WallPostActivity)activity;
                if (!((WallPostActivity)injectedActivity).injected) {
                    ((WallPostActivity)injectedActivity).injected = true;
                    ((WallPostEntryPoint) ((WallPostActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 20, WallPostCommentsActivity: WallPostCommentsEntryPoint also declares no
        	// methods, so the cast is the only check.
        	case 20:
        		injectedActivity = (WallPostCommentsActivity)activity;
                if (!((WallPostCommentsActivity)injectedActivity).injected) {
                    ((WallPostCommentsActivity)injectedActivity).injected = true;
                    ((WallPostCommentsEntryPoint) ((WallPostCommentsActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kinds 21 to 25 expect the activities from the legacy activities package. Kind 21 is
        	// GiveEcardActivity and only checks the type.
        	case 21:
        		injectedActivity = (GiveEcardActivity)activity;
                if (!((GiveEcardActivity)injectedActivity).injected) {
                    ((GiveEcardActivity)injectedActivity).injected = true;
                    ((GiveEcardEntryPoint) ((GiveEcardActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 22, legacy GivePointsActivity: this is a type check only.
        	case 22:
        		injectedActivity = (GivePointsActivity)activity;
                if (!((GivePointsActivity)injectedActivity).injected) {
                    ((GivePointsActivity)injectedActivity).injected = true;
                    ((GivePointsEntryPoint) ((GivePointsActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 23 expects the legacy GiveRecognitionActivity. That is a different type from
        	// the recognition-package GiveRecognitionActivity, which BaseHiltActivity hands to
        	// ActivityComponentInjector with kind 3.
        	case 23:
        		injectedActivity = (GiveRecognitionActivity)activity;
                if (!((GiveRecognitionActivity)injectedActivity).injected) {
                    ((GiveRecognitionActivity)injectedActivity).injected = true;
                    ((GiveRecognitionEntryPoint) ((GiveRecognitionActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 24, legacy ReadEcardActivity: this is a type check only.
        	case 24:
        		injectedActivity = (ReadEcardActivity)activity;
                if (!((ReadEcardActivity)injectedActivity).injected) {
                    ((ReadEcardActivity)injectedActivity).injected = true;
                    ((ReadEcardEntryPoint) ((ReadEcardActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 25, legacy RecognitionReelActivity: this is a type check only.
        	case 25:
        		injectedActivity = (RecognitionReelActivity)activity;
                if (!((RecognitionReelActivity)injectedActivity).injected) {
                    ((RecognitionReelActivity)injectedActivity).injected = true;
                    ((RecognitionReelEntryPoint) ((RecognitionReelActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kinds 26 to 28 expect the login-package activities. Kind 26 is
        	// CompanyLookUpActivity.
        	case 26:
        		injectedActivity = (CompanyLookUpActivity)activity;
                if (!((CompanyLookUpActivity)injectedActivity).injected) {
                    ((CompanyLookUpActivity)injectedActivity).injected = true;
                    ((CompanyLookUpEntryPoint) ((CompanyLookUpActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 27, LoginWithEmailActivity: this is a type check of the entry point only.
        	case 27:
        		injectedActivity = (LoginWithEmailActivity)activity;
                if (!((LoginWithEmailActivity)injectedActivity).injected) {
                    ((LoginWithEmailActivity)injectedActivity).injected = true;
                    ((LoginWithEmailEntryPoint) ((LoginWithEmailActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Kind 28, LoginWithEmailCodeActivity: this is the last numbered case.
        	case 28:
        		injectedActivity = (LoginWithEmailCodeActivity)activity;
                if (!((LoginWithEmailCodeActivity)injectedActivity).injected) {
                    ((LoginWithEmailCodeActivity)injectedActivity).injected = true;
                    ((LoginWithEmailCodeEntryPoint) ((LoginWithEmailCodeActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        	// Catches every kind outside 0 to 28, so the activity must be a
        	// LoginWithUsernamePasswordActivity, or the cast throws.
        	default:
        		injectedActivity = (LoginWithUsernamePasswordActivity)activity;
                if (!((LoginWithUsernamePasswordActivity)injectedActivity).injected) {
                    ((LoginWithUsernamePasswordActivity)injectedActivity).injected = true;
                    ((LoginWithUsernamePasswordEntryPoint) ((LoginWithUsernamePasswordActivity)injectedActivity).generatedComponent()).getClass(); 
                }    
            	break;
        }
        
    }
}
