/*
 * Supplies the fragment for each page of a ViewPager2, with type choosing one of three page
 * layouts.
 */
package app.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.feed2.RecipientsFragment;
import app.feed2.UserFeedFragment;
import app.search.SearchFragment;
import app.search.SearchResultsFragment;
import app.ui.fragment.ButtonScrollFragment;
import app.ui.fragment.EmptyScrollViewFragment;
import app.ui.fragment.ScrollViewFragment;

/**
 * Type picks the page set: 1 has three pages and every other value has two. createFragment and getItemCount
 * must agree on that count for each type.
 */
public final class OnboardingPagerAdapter extends FragmentStateAdapter {
    public final int type;
    private final FragmentActivity host;

    public OnboardingPagerAdapter(FragmentActivity host, int type) {
        super(host);
        this.type = type;
        this.host = host;
    }

    @Override
    public Fragment createFragment(int position) {
        switch (type) {
            case 0:
                // Type 0: position 0 is SearchFragment, and any other position, here only 1, is
                // SearchResultsFragment.
                if (position != 0) {
                    return new SearchResultsFragment();
                }
                return new SearchFragment();
            case 1:
                // Type 1 handles positions 0 and 1 directly; every position from 2 up, in practice
                // just 2, gets ButtonScrollFragment.
                if (position == 0) {
                    return new ScrollViewFragment();
                } else if (position == 1) {
                    return new EmptyScrollViewFragment();
                } else {
                    return new ButtonScrollFragment();
                }
            default:
                // Any other type, for example 2 or -1, shows RecipientsFragment first, then a
                // UserFeedFragment built from the host intent's UserGuid extra, which is null when
                // the extra is absent.
                if (position == 0) {
                    return new RecipientsFragment();
                }
                return new UserFeedFragment(host.getIntent().getStringExtra("UserGuid"));
        }
    }

    @Override
    public int getItemCount() {
        switch (type) {
            case 1:
                return 3;
            default:
                return 2;
        }
    }
}
