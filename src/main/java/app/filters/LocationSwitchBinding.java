/*
 * Holds a layout's root view and its location switch, both passed in by the caller and fixed once
 * the binding is built.
 */
package app.filters;

import android.view.View;
import androidx.annotation.NonNull;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class LocationSwitchBinding {

    @NonNull
    public final SwitchMaterial locationSwitch;

    @NonNull
    public final View root;

    public LocationSwitchBinding(@NonNull View root,
            @NonNull SwitchMaterial locationSwitch) {
        this.root = root;
        this.locationSwitch = locationSwitch;
    }
}
