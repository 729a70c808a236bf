package app.ui.adapters;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AwardsHistoryBinding {

    public View root;
}
