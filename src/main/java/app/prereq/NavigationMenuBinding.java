package app.prereq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.galneto.recognition360.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import io.sentry.config.a_2;

public final class NavigationMenuBinding {

    private NavigationMenuBinding() {
        this.kind = 0;
    }

    public View root;

    public NavigationView navigationView;

    public Button button;

    public Button button1;

    public SwitchMaterial material;

    /** Which of the layouts this binding holds. */
    public final int kind;

    public NavigationMenuBinding(@NonNull View root, @NonNull Button button, @NonNull Button button1, @NonNull SwitchMaterial material, int kind) {
        this.root = root;
        this.button = button;
        this.button1 = button1;
        this.material = material;
        this.kind = kind;
    }

    /** Inflates R.layout.navigation_menu_prereq without a parent and binds it. */
    @NonNull
    public static NavigationMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.navigation_menu_prereq, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Finds each child by id; a missing one fails with NullPointerException naming it. */
    @NonNull
    public static NavigationMenuBinding bind(@NonNull View view) {
        NavigationMenuBinding binding = new NavigationMenuBinding();
        binding.root = view;
        binding.navigationView = require(view, R.id.navigation_view);
        binding.button = require(view, R.id.button);
        binding.button1 = require(view, R.id.button1);
        binding.material = require(view, R.id.material);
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
