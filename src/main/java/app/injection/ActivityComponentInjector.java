/*
 * Context-available listener that runs a one-time step for one of eight activities, chosen by
 * type. Each branch casts the stored activity to the class that matches its type and checks that
 * activity's injected flag. If the flag is unset, the branch sets it, fetches the activity's
 * generated component, casts it to that activity's component interface and calls getClass on it. A
 * type that does not match the activity's real class makes the first cast throw
 * ClassCastException, and a component that lacks the interface makes the second cast throw.
 */
package app.injection;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.recipients.GiveRecognitionComponent;
import app.recipients.SelectRecipientComponent;
import app.webui.RecognitionMailboxComponent;
import app.webui.RedeemAwardComponent;
import app.webui.ShoppingComponent;

import com.galneto.recognition360.ui.activities.onboarding.DarkModeActivity;
import com.galneto.recognition360.ui.activities.onboarding.UserPhotoActivity;
import com.galneto.recognition360.ui.activities.onboarding.WelcomeActivity;
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity;
import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity;
import com.galneto.recognition360.ui.activities.webui.RecognitionMailboxActivity;
import com.galneto.recognition360.ui.activities.webui.RedeemAwardActivity;
import com.galneto.recognition360.ui.activities.webui.ShoppingActivity;

public final class ActivityComponentInjector implements OnContextAvailableListener {
    /**
     * Selects the branch: 0 to 6 map to specific activities in the order of the switch, and any
     * other value falls to ShoppingActivity.
     */
    public final int type;
    public final AppCompatActivity activity;

    public ActivityComponentInjector(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // Example: type 3 casts to GiveRecognitionActivity; if its injected flag is already true
        // the branch does nothing, otherwise it flips the flag and casts the generated component
        // to GiveRecognitionComponent.
        switch (type) {
            case 0: // DarkModeActivity
                DarkModeActivity dma = (DarkModeActivity) activity;
                if (!dma.injected) {
                    // The flag is set before the component is fetched, so a later callback on the
                    // same activity skips the branch, even if generatedComponent or the cast threw
                    // the first time.
                    dma.injected = true;
                    ((DarkModeComponent) dma.generatedComponent()).getClass();
                }
                break;
            case 1: // UserPhotoActivity
                UserPhotoActivity upa = (UserPhotoActivity) activity;
                if (!upa.injected) {
                    upa.injected = true;
                    ((UserPhotoComponent) upa.generatedComponent()).getClass();
                }
                break;
            case 2: // WelcomeActivity
                WelcomeActivity wa = (WelcomeActivity) activity;
                if (!wa.injected) {
                    wa.injected = true;
                    ((WelcomeComponent) wa.generatedComponent()).getClass();
                }
                break;
            case 3: // GiveRecognitionActivity
                GiveRecognitionActivity gra = (GiveRecognitionActivity) activity;
                if (!gra.injected) {
                    gra.injected = true;
                    ((GiveRecognitionComponent) gra.generatedComponent()).getClass();
                }
                break;
            case 4: // SelectRecipientActivity
                SelectRecipientActivity sra = (SelectRecipientActivity) activity;
                if (!sra.injected) {
                    sra.injected = true;
                    ((SelectRecipientComponent) sra.generatedComponent()).getClass();
                }
                break;
            case 5: // RecognitionMailboxActivity
                RecognitionMailboxActivity rma = (RecognitionMailboxActivity) activity;
                if (!rma.injected) {
                    rma.injected = true;
                    ((RecognitionMailboxComponent) rma.generatedComponent()).getClass();
                }
                break;
            case 6: // RedeemAwardActivity
                RedeemAwardActivity raa = (RedeemAwardActivity) activity;
                if (!raa.injected) {
                    raa.injected = true;
                    ((RedeemAwardComponent) raa.generatedComponent()).getClass();
                }
                break;
            // The default also catches out-of-range types such as 8 or -1, so those need a
            // ShoppingActivity, or the cast throws.
            default: // ShoppingActivity
                ShoppingActivity sa = (ShoppingActivity) activity;
                if (!sa.injected) {
                    sa.injected = true;
                    ((ShoppingComponent) sa.generatedComponent()).getClass();
                }
                break;
        }
    }
}
