package app.databinding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentLoginBinding {

    public View root;
}
