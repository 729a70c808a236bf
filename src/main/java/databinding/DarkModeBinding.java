/*
 * Binds the dark mode layout into a subclass of app.onboarding.DarkModeBinding: the root and
 * scroll view go to the parent class, and the three radio options and the save button go to final
 * fields here. inflate requires all five ids before the constructor runs, so a binding exists only
 * when every view was found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.galneto.recognition360.R;

import io.sentry.config.a_2;

/**
 * The dark mode screen: light, dark and system options and a save button in a scroll view
 * (R.layout.dark_mode).
 */
public final class DarkModeBinding extends app.onboarding.DarkModeBinding {

    @NonNull
    public final RadioButton optionLight;

    @NonNull
    public final RadioButton optionDark;

    @NonNull
    public final RadioButton optionSystem;

    @NonNull
    public final Button saveButton;

    private DarkModeBinding(@NonNull View root, @NonNull View scrollView, @NonNull RadioButton optionLight,
            @NonNull RadioButton optionDark, @NonNull RadioButton optionSystem, @NonNull Button saveButton) {
        // The parent class receives root and the scroll view first; the option and button fields
        // are set after it returns.
        super(root, scrollView);
        this.optionLight = optionLight;
        this.optionDark = optionDark;
        this.optionSystem = optionSystem;
        this.saveButton = saveButton;
    }

    @NonNull
    public static DarkModeBinding inflate(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dark_mode, null, false);
        // Ids are required left to right, starting with the scroll view, so the exception names
        // the first one missing.
        return new DarkModeBinding(view, require(view, R.id.scroll_view), require(view, R.id.option_light),
                require(view, R.id.option_dark), require(view, R.id.option_system), require(view, R.id.save_button));
    }

    private static <T extends View> T require(View view, int id) {
        T found = a_2.U(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }
}
