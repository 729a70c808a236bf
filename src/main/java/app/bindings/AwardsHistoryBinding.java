package app.bindings;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.chip.ChipGroup;
import com.skydoves.androidveil.VeilRecyclerFrameView;

public final class AwardsHistoryBinding {

    public View root;

    public Button bttnCancel;

    public Button bttnNext;

    public VeilRecyclerFrameView veilRecyclerView;

    public ChipGroup chipGroup;

    public AwardsHistoryBinding() {
    }
}
