package app.views;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * One binding class for the rows of four views (media feed, award row, show-more and switch
 * rows); [kind] tells which row it is. Each view sits at its place in the constructor.
 */
public final class FourViewBinding {

    @NonNull
    public final View root;

    @NonNull
    public final View first;

    @NonNull
    public final View second;

    @NonNull
    public final View third;

    @NonNull
    public final View fourth;

    public final int kind;

    public FourViewBinding(@NonNull View root, @NonNull View first, @NonNull View second, @NonNull View third,
            @NonNull View fourth, int kind) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }
}
