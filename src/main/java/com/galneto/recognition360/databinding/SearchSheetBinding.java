/*
 * Binds the search sheet's input bar, filter chips, result grid and error state into final fields
 * at construction. inflate resolves all four ids through require before the constructor runs, so a
 * binding either has every field set or is never created. Two getters expose the grid and the chip
 * group under the names other code reads them by.
 */
package com.galneto.recognition360.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.galneto.recognition360.R;
import com.galneto.recognition360.ui.controls.EditTextSearchBar;
import com.galneto.recognition360.ui.controls.ErrorState;
import com.google.android.material.chip.ChipGroup;
import com.skydoves.androidveil.VeilRecyclerFrameView;

import io.sentry.config.a_2;

/**
 * The search sheet: the search bar, the filter chips and the veiled result grid
 * (R.layout.search_sheet).
 */
public final class SearchSheetBinding {

    @NonNull
    public final View root;

    @NonNull
    public final EditTextSearchBar searchInput;

    @NonNull
    public final ChipGroup filterChips;

    @NonNull
    public final VeilRecyclerFrameView searchResults;

    /** Shows a failed search or featured load (StateCollector kind 18). */
    @NonNull
    public final ErrorState ersGifGallery;

    private SearchSheetBinding(@NonNull View root, @NonNull EditTextSearchBar searchInput, @NonNull ChipGroup filterChips,
            @NonNull VeilRecyclerFrameView searchResults, @NonNull ErrorState ersGifGallery) {
        this.root = root;
        this.searchInput = searchInput;
        this.filterChips = filterChips;
        this.searchResults = searchResults;
        this.ersGifGallery = ersGifGallery;
    }

    @NonNull
    public static SearchSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes are not applied.
        View view = inflater.inflate(R.layout.search_sheet, null, false);
        // Arguments are evaluated left to right, so ids are required in the order input, chips,
        // results, error state; the first missing one is the one reported.
        return new SearchSheetBinding(view, require(view, R.id.search_input), require(view, R.id.filter_chips),
                require(view, R.id.search_results), require(view, R.id.ers_gif_gallery));
    }

    /** StateCollector kind 18 reads the results grid under this name. */
    @NonNull
    public VeilRecyclerFrameView getRvGifGallery() {
        // Returns the searchResults object itself, not a copy or wrapper.
        return searchResults;
    }

    /** The click dispatcher reads the filter chips under this name. */
    @NonNull
    public ChipGroup getPrimaryLabel() {
        // Returns the filterChips object itself.
        return filterChips;
    }

    private static <T extends View> T require(View view, int id) {
        T found = a_2.U(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }
}
