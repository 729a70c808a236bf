package app.bindings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.skydoves.androidveil.VeilRecyclerFrameView;

/**
 * The filter sheet's views (R.layout.gallery_bottom_sheet), set one by one by the sheet after it
 * has looked them up.
 */
public final class AwardsHistoryBinding {

    public View root;

    public Button bttnCancel;

    public Button bttnNext;

    public ChipGroup chipGroup;

    public TextView headerText;

    public VeilRecyclerFrameView veilRecyclerView;

    /** The gallery state (StateCollector kind 16) shows load errors and "no media" in the header text. */
    public TextView getLblErrorText() {
        return headerText;
    }

    /** The chip handler (ClickDispatcher kind 14) reads the folder chips under this name. */
    public ChipGroup getPrimaryLabel() {
        return chipGroup;
    }

    /** The gallery state (StateCollector kind 16) reads the media grid under this name. */
    public VeilRecyclerFrameView getRvMediaGallery() {
        return veilRecyclerView;
    }
}
