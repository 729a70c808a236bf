package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.galneto.recognition360.R;
import io.sentry.config.a_2;

public final class DarkModeBinding {

    private DarkModeBinding() {
    }

    public View root;

    public View optionLight;

    public View optionDark;

    public View optionSystem;

    public Button saveButton;

    /** Inflates R.layout.dark_mode without a parent and binds it. */
    @NonNull
    public static DarkModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DarkModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dark_mode, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Finds each child by id; a missing one fails with NullPointerException naming it. */
    @NonNull
    public static DarkModeBinding bind(@NonNull View view) {
        DarkModeBinding binding = new DarkModeBinding();
        binding.root = view;
        binding.optionLight = require(view, R.id.option_light);
        binding.optionDark = require(view, R.id.option_dark);
        binding.optionSystem = require(view, R.id.option_system);
        binding.saveButton = require(view, R.id.save_button);
        return binding;
    }

    private static <T extends View> T require(View view, int id) {
        T found = a_2.U(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }
}
