package app.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FourViewBinding {

    public View root;

    public Button button;

    public RecyclerView recyclerView;

    public TextView textView;

    public TextView textView2;

    public ImageView imageView;

    public TextView textView3;

    public SwitchMaterial switchView;

    /** Which of the layouts this binding holds. */
    public final int kind;

    public FourViewBinding(@NonNull LinearLayout root, @NonNull Button button, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull TextView textView2, int kind) {
        this.root = root;
        this.button = button;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.textView2 = textView2;
        this.kind = kind;
    }

    public FourViewBinding(@NonNull LinearLayout root, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, int kind) {
        this.root = root;
        this.imageView = imageView;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.kind = kind;
    }

    public FourViewBinding(@NonNull LinearLayout root, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull SwitchMaterial switchView, int kind) {
        this.root = root;
        this.imageView = imageView;
        this.textView = textView;
        this.textView2 = textView2;
        this.switchView = switchView;
        this.kind = kind;
    }
}
