package app.common;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchBinding {

    public SwitchMaterial toggleSwitch;

    public View root;
}
