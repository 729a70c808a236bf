package bindings;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * The organization feed's list parts as the UI state collector reads them: the empty state
 * (header), the error state (secondary) and the veiled list. ScreenBinding is one.
 */
public interface OrganizationFeedBinding {

    @NonNull
    ViewGroup getHeader();

    @NonNull
    ViewGroup getSecondary();

    @NonNull
    ViewGroup getContentList();
}
