/*
 * Keeps the wall post screen's views in final fields filled once by the constructor, which finds
 * nothing itself; the caller passes each view already found, in the declared order. The getters
 * add no state and no lookups, and each returns one of those fields under a second name. Some
 * names share a view: reactionsContainer answers to three getters and submitButton to two.
 * Showing, hiding or wiring a view through any of its names therefore changes it for every other
 * name too.
 */
package app.databinding2;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;
import com.galneto.recognition360.ui.controls.ReactButton;
import com.skydoves.androidveil.VeilLayout;
import com.skydoves.androidveil.VeilRecyclerFrameView;

/**
 * The wall post screen's views (R.layout.wall_post_0035), in the order WallPostActivity finds them.
 * The screen's own names are fields; the names its collectors and click handlers use for the same
 * views are getters.
 */
public final class WallPostBinding {
    /**
     * Typed as CoordinatorLayout, so whatever builds this binding must pass the layout's root
     * already cast to that type.
     */
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final ImageButton shareButton;
    @NonNull
    public final ImageButton commentButton;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ReactButton reactButton;
    @NonNull
    public final ImageButton likeButton;
    @NonNull
    public final ImageButton submitButton;
    @NonNull
    public final Button editButton;
    @NonNull
    public final CardView imageContainer;
    @NonNull
    public final CardView avatarContainer;
    @NonNull
    public final ErrorState errorView;
    @NonNull
    public final EmptyState emptyState;
    @NonNull
    public final ConstraintLayout authorPanel;
    @NonNull
    public final ImageView wallPostImage;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final ImageView reactionIcon1;
    @NonNull
    public final ImageView reactionIcon2;
    @NonNull
    public final ImageView reactionIcon3;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final ImageView ecardImage;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView reactionsText;
    @NonNull
    public final TextView recipientText;
    @NonNull
    public final TextView likeCountText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final LinearLayout tagsLayout;
    @NonNull
    public final NestedScrollView contentLayout;
    @NonNull
    public final LinearLayout reactionsContainer;
    @NonNull
    public final CardView ecardContainer;
    @NonNull
    public final LinearLayout mediaPreviewContainer;
    @NonNull
    public final VeilRecyclerFrameView listView;
    @NonNull
    public final RecyclerView mediaGrid;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final EditText replyInput;
    @NonNull
    public final ImageView mediaPreview;
    @NonNull
    public final VeilLayout loadingVeil;

    /**
     * Takes 38 views positionally, in the same order as the fields. Many neighbours share a type
     * (avatar and avatarView, reactionIcon1 to reactionIcon3, the TextView run from messageText to
     * footerText), so a swapped pair compiles and only shows up as the wrong view on screen.
     */
    public WallPostBinding(@NonNull CoordinatorLayout root,
            @NonNull ImageButton shareButton,
            @NonNull ImageButton commentButton,
            @NonNull Button actionButton,
            @NonNull ReactButton reactButton,
            @NonNull ImageButton likeButton,
            @NonNull ImageButton submitButton,
            @NonNull Button editButton,
            @NonNull CardView imageContainer,
            @NonNull CardView avatarContainer,
            @NonNull ErrorState errorView,
            @NonNull EmptyState emptyState,
            @NonNull ConstraintLayout authorPanel,
            @NonNull ImageView wallPostImage,
            @NonNull ImageView avatar,
            @NonNull ImageView avatarView,
            @NonNull ImageView reactionIcon1,
            @NonNull ImageView reactionIcon2,
            @NonNull ImageView reactionIcon3,
            @NonNull ImageView playIcon,
            @NonNull ImageView ecardImage,
            @NonNull TextView messageText,
            @NonNull TextView dateText,
            @NonNull TextView reactionsText,
            @NonNull TextView recipientText,
            @NonNull TextView likeCountText,
            @NonNull TextView footerText,
            @NonNull LinearLayout tagsLayout,
            @NonNull NestedScrollView contentLayout,
            @NonNull LinearLayout reactionsContainer,
            @NonNull CardView ecardContainer,
            @NonNull LinearLayout mediaPreviewContainer,
            @NonNull VeilRecyclerFrameView listView,
            @NonNull RecyclerView mediaGrid,
            @NonNull MaterialToolbar toolbar,
            @NonNull EditText replyInput,
            @NonNull ImageView mediaPreview,
            @NonNull VeilLayout loadingVeil) {
        this.root = root;
        this.shareButton = shareButton;
        this.commentButton = commentButton;
        this.actionButton = actionButton;
        this.reactButton = reactButton;
        this.likeButton = likeButton;
        this.submitButton = submitButton;
        this.editButton = editButton;
        this.imageContainer = imageContainer;
        this.avatarContainer = avatarContainer;
        this.errorView = errorView;
        this.emptyState = emptyState;
        this.authorPanel = authorPanel;
        this.wallPostImage = wallPostImage;
        this.avatar = avatar;
        this.avatarView = avatarView;
        this.reactionIcon1 = reactionIcon1;
        this.reactionIcon2 = reactionIcon2;
        this.reactionIcon3 = reactionIcon3;
        this.playIcon = playIcon;
        this.ecardImage = ecardImage;
        this.messageText = messageText;
        this.dateText = dateText;
        this.reactionsText = reactionsText;
        this.recipientText = recipientText;
        this.likeCountText = likeCountText;
        this.footerText = footerText;
        this.tagsLayout = tagsLayout;
        this.contentLayout = contentLayout;
        this.reactionsContainer = reactionsContainer;
        this.ecardContainer = ecardContainer;
        this.mediaPreviewContainer = mediaPreviewContainer;
        this.listView = listView;
        this.mediaGrid = mediaGrid;
        this.toolbar = toolbar;
        this.replyInput = replyInput;
        this.mediaPreview = mediaPreview;
        this.loadingVeil = loadingVeil;
    }

    /** The post's veil, as the screen's first hiding names it. */
    @NonNull
    public VeilLayout getLoadingIndicator() {
        // Returns the same VeilLayout as the loadingVeil field, so unveiling through either name
        // is one action.
        return loadingVeil;
    }

    /** The reactor avatars row, shown once the post has reactions. */
    @NonNull
    public LinearLayout getActionsRow() {
        // Same instance as getReactions and getLikesPanel, so a visibility set here is the one the
        // locked-post hiding also changes.
        return reactionsContainer;
    }

    /** The post's attachments list. */
    @NonNull
    public RecyclerView getAttachmentContainer() {
        // Returns the mediaGrid RecyclerView itself; an adapter or layout manager set through this
        // name is set on mediaGrid.
        return mediaGrid;
    }

    /** The attached media's preview, as the remove-attachment click names it. */
    @NonNull
    public LinearLayout getImagePreviewLayout() {
        // Returns the LinearLayout container, not the mediaPreview ImageView, which is a separate
        // field; hiding or clearing one does not touch the other.
        return mediaPreviewContainer;
    }

    /** The reply input, as the remove-attachment click names it. */
    @NonNull
    public EditText getPostEditText() {
        // Same EditText as replyInput, so text cleared through this name is cleared in the field
        // too.
        return replyInput;
    }

    /** The send button, as the remove-attachment click names it. */
    @NonNull
    public ImageButton getPostButton() {
        // Same ImageButton as getSendButton returns, so enabling or disabling it here also changes
        // what the post collector sees.
        return submitButton;
    }

    /** The error view, as the post and comment collectors name it. */
    @NonNull
    public ErrorState getErrorState() {
        // Returns errorView, so the post and comment collectors share one error view, and
        // whichever sets it last decides what it shows.
        return errorView;
    }

    /** The post image's card, the tappable area of a moment post. */
    @NonNull
    public CardView getMomentView() {
        // Returns the imageContainer card, not wallPostImage, so a listener set through this name
        // lands on the card.
        return imageContainer;
    }

    /** The reactions text, which opens the reactions list. */
    @NonNull
    public TextView getReactionsButton() {
        // A plain TextView used as a tap target: its text and its click listener share one view.
        return reactionsText;
    }

    /** The reactor avatars row, which opens the reactions list. */
    @NonNull
    public LinearLayout getReactions() {
        // Same row as getActionsRow and getLikesPanel; a click listener set here stays on the view
        // whichever name later hides it.
        return reactionsContainer;
    }

    /** The reactor avatars row, hidden on a locked post. */
    @NonNull
    public LinearLayout getLikesPanel() {
        // Third name for reactionsContainer, so hiding it on a locked post also hides the row
        // getActionsRow and getReactions return.
        return reactionsContainer;
    }

    /** The comment count text, which opens the comments. */
    @NonNull
    public TextView getCommentsCount() {
        // Returns the view held in likeCountText; the class has no field of its own for a comment
        // count.
        return likeCountText;
    }

    /** The send button, as the post collector names it. */
    @NonNull
    public ImageButton getSendButton() {
        // Same ImageButton as submitButton and getPostButton, so the post collector and the
        // remove-attachment click act on one button.
        return submitButton;
    }
}
