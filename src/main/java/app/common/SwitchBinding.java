/*
 * Holds a root view and its material toggle switch, both fixed at construction.
 */
package app.common;

import android.view.View;
import androidx.annotation.NonNull;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchBinding {

    @NonNull
    public final SwitchMaterial toggleSwitch;

    @NonNull
    public final View root;

    /**
     * Stores the given views as they are and does no lookup.
     */
    public SwitchBinding(@NonNull View root,
            @NonNull SwitchMaterial toggleSwitch) {
        this.root = root;
        this.toggleSwitch = toggleSwitch;
    }
}
