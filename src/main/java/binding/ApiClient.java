package binding;

import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

/**
 * The last introduction page (R.layout.api_client): a scroll view with the button that goes on to
 * sign-in; kind tells the layouts that share this binding apart.
 */
public final class ApiClient {
    public final int kind;

    @NonNull
    public final Button button;

    @NonNull
    public final ScrollView root;

    public ApiClient(int kind, @NonNull Button button, @NonNull ScrollView root) {
        this.kind = kind;
        this.button = button;
        this.root = root;
    }
}
