package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A form of two fields, each with its error label, and an action button: the sign-in forms and
 * the announcement link dialog. Each view sits at its place in the constructor.
 */
public class FormBinding {

    @NonNull
    public final View root;

    @NonNull
    public final View actionButton;

    @NonNull
    public final View primaryLabel;

    @NonNull
    public final View secondaryLabel;

    @NonNull
    public final View secondaryField;

    @NonNull
    public final View primaryField;

    public FormBinding(@NonNull View root, @NonNull View actionButton, @NonNull View primaryLabel,
            @NonNull View secondaryLabel, @NonNull View secondaryField, @NonNull View primaryField) {
        this.root = root;
        this.actionButton = actionButton;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.secondaryField = secondaryField;
        this.primaryField = primaryField;
    }
}
