/*
 * Holds the views of one comment row as final fields, filled once by the constructor and read
 * directly by whatever code renders the comment. No lookup happens here: each view is found
 * elsewhere and handed in, so the binding only keeps references and adds no behaviour.
 */
package app.databinding2;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.galneto.recognition360.ui.controls.ReactButton;
import com.google.android.material.divider.MaterialDivider;

/**
 * A comment row (layout 2131493048): the sender, text, date and attached image, the reactions
 * summary and the react and reply actions.
 */
public final class CommentItemBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Typed as the app's ReactButton rather than a plain Button, so its own members are reachable
     * without a cast.
     */
    @NonNull
    public final ReactButton reactButton;

    @NonNull
    public final Button replyButton;

    @NonNull
    public final LinearLayout actionRow;

    @NonNull
    public final MaterialDivider divider;

    /**
     * gifCard and staticCard are separate CardViews, so a caller can show one and hide the other
     * independently.
     */
    @NonNull
    public final CardView gifCard;

    @NonNull
    public final CardView staticCard;

    @NonNull
    public final ImageView gifImage;

    @NonNull
    public final ImageView secondaryImage;

    @NonNull
    public final ImageView staticImage;

    @NonNull
    public final ImageView senderAvatar;

    /**
     * Exactly three reactor avatar slots exist, numbered 1 to 3; a caller showing fewer reactors
     * has to hide the unused slots itself.
     */
    @NonNull
    public final ImageView reactorAvatar1;

    @NonNull
    public final ImageView reactorAvatar2;

    @NonNull
    public final ImageView reactorAvatar3;

    @NonNull
    public final TextView commentText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView reactorsText;

    @NonNull
    public final TextView senderName;

    @NonNull
    public final TextView commentsCount;

    @NonNull
    public final LinearLayout reactorsContainer;

    @NonNull
    public final RelativeLayout reactorsRow;

    /**
     * Arguments are positional and many share a type (seven ImageViews, five TextViews, three
     * LinearLayouts counting root), so swapping two of the same type still compiles and binds the
     * wrong view; keep the call site's order in step with this list.
     */
    public CommentItemBinding(@NonNull LinearLayout root,
            @NonNull ReactButton reactButton,
            @NonNull Button replyButton,
            @NonNull LinearLayout actionRow,
            @NonNull MaterialDivider divider,
            @NonNull CardView gifCard,
            @NonNull CardView staticCard,
            @NonNull ImageView gifImage,
            @NonNull ImageView secondaryImage,
            @NonNull ImageView staticImage,
            @NonNull ImageView senderAvatar,
            @NonNull ImageView reactorAvatar1,
            @NonNull ImageView reactorAvatar2,
            @NonNull ImageView reactorAvatar3,
            @NonNull TextView commentText,
            @NonNull TextView dateText,
            @NonNull TextView reactorsText,
            @NonNull TextView senderName,
            @NonNull TextView commentsCount,
            @NonNull LinearLayout reactorsContainer,
            @NonNull RelativeLayout reactorsRow) {
        // Each argument is stored unchanged in its same-named field; nothing is checked here, so
        // the @NonNull annotations are the only guard against null.
        this.root = root;
        this.reactButton = reactButton;
        this.replyButton = replyButton;
        this.actionRow = actionRow;
        this.divider = divider;
        this.gifCard = gifCard;
        this.staticCard = staticCard;
        this.gifImage = gifImage;
        this.secondaryImage = secondaryImage;
        this.staticImage = staticImage;
        this.senderAvatar = senderAvatar;
        this.reactorAvatar1 = reactorAvatar1;
        this.reactorAvatar2 = reactorAvatar2;
        this.reactorAvatar3 = reactorAvatar3;
        this.commentText = commentText;
        this.dateText = dateText;
        this.reactorsText = reactorsText;
        this.senderName = senderName;
        this.commentsCount = commentsCount;
        this.reactorsContainer = reactorsContainer;
        this.reactorsRow = reactorsRow;
    }
}
