package app.filters;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class LocationSwitchBinding {

    public SwitchMaterial locationSwitch;

    public View root;
}
