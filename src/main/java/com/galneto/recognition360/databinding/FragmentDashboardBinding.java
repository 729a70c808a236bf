/*
 * Binds the dashboard layout's toolbar, tab strip and pager to fields for a screen to use. Both
 * inflate overloads end in bind, which records the root before requiring the three children, so a
 * layout that lacks one fails at binding time rather than when a field is first used. The fields
 * are public and not final, and bind is the only shown code that sets them.
 */
package com.galneto.recognition360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.galneto.recognition360.R;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import io.sentry.config.a_2;

public final class FragmentDashboardBinding {

    /**
     * Private, so a binding comes only from bind, which fills every field before returning it.
     */
    private FragmentDashboardBinding() {
    }

    public MaterialToolbar toolbar;

    public TabLayout tabLayout;

    public ViewPager2 pager;

    public View root;

    /** Inflates R.layout.fragment_dashboard without a parent and binds it. */
    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when a parent is given: the parent still supplies layout
        // params, and inflate returns the layout's own root rather than the parent, which is the
        // view bind must receive.
        View view = inflater.inflate(R.layout.fragment_dashboard, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so that case needs a non-null parent.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Finds each child by id; a missing one fails with NullPointerException naming it. */
    @NonNull
    public static FragmentDashboardBinding bind(@NonNull View view) {
        FragmentDashboardBinding binding = new FragmentDashboardBinding();
        binding.root = view;
        binding.toolbar = require(view, R.id.toolbar);
        binding.tabLayout = require(view, R.id.tab_layout);
        binding.pager = require(view, R.id.pager);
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
