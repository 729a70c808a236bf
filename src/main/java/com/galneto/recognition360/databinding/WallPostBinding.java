/*
 * Holds every view of a wall post row in final fields, each looked up once when the binding is
 * built. inflate creates the row, adds it to a parent if asked, and passes its root to the private
 * constructor, which runs one findViewById per field in declaration order. The results are stored
 * as returned, so the wall_post layout must contain each wall_post_ id for the fields to hold
 * views.
 */
package com.galneto.recognition360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galneto.recognition360.R;
import com.galneto.recognition360.ui.controls.ReactButton;

/**
 * A wall post row (R.layout.wall_post): the sender and date, title and message, the e-card, award,
 * media and photo, the gallery, the reactions summary and the action bar.
 */
public final class WallPostBinding {
    /**
     * The row's root; getRoot returns this same LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * This field through moreButton hold the row's header views; like every field below, each is
     * assigned only in the constructor and never reassigned.
     */
    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView recipientNameText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final ImageView optionsButton;

    @NonNull
    public final ImageView editButton;

    @NonNull
    public final ImageView deleteView;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final LinearLayout tagsView;

    @NonNull
    public final LinearLayout recipientsLayout;

    @NonNull
    public final LinearLayout announcementView;

    @NonNull
    public final Button announcementButton;

    @NonNull
    public final FrameLayout ecardContainer;

    @NonNull
    public final ImageView ecardImage;

    @NonNull
    public final FrameLayout awardContainer;

    @NonNull
    public final FrameLayout mediaContainer;

    @NonNull
    public final ImageView mediaView;

    @NonNull
    public final ImageView mediaToggleView;

    @NonNull
    public final FrameLayout photoContainer;

    @NonNull
    public final ImageView photoView;

    /**
     * A RecyclerView nested in the row; the binding only finds it and sets no adapter or layout
     * manager.
     */
    @NonNull
    public final RecyclerView galleryView;

    @NonNull
    public final LinearLayout reactionsContainer;

    /**
     * Three fixed avatar slots, found by the ids ending _1, _2 and _3; the binding holds no more
     * than three.
     */
    @NonNull
    public final ImageView reactorAvatar1;

    @NonNull
    public final ImageView reactorAvatar2;

    @NonNull
    public final ImageView reactorAvatar3;

    @NonNull
    public final TextView reactionsLabel;

    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * ReactButton is the app's own control; findViewById returns it typed, so the layout must use
     * that class for wall_post_react_button or the assignment fails with ClassCastException.
     */
    @NonNull
    public final ReactButton reactButton;

    @NonNull
    public final TextView reactView;

    @NonNull
    public final TextView commentButton;

    @NonNull
    public final TextView likesView;

    @NonNull
    public final ImageView shareView;

    @NonNull
    public final TextView countView;

    /**
     * Private, so inflate is the only way to build a binding; it requires a LinearLayout root and
     * looks each view up beneath it.
     */
    private WallPostBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById searches the root and its descendants, so each id must be unique within the
        // row; if one repeats, the first match found is taken.
        this.avatarImage = rootView.findViewById(R.id.wall_post_avatar_image);
        this.recipientNameText = rootView.findViewById(R.id.wall_post_recipient_name_text);
        this.dateText = rootView.findViewById(R.id.wall_post_date_text);
        this.optionsButton = rootView.findViewById(R.id.wall_post_options_button);
        this.editButton = rootView.findViewById(R.id.wall_post_edit_button);
        this.deleteView = rootView.findViewById(R.id.wall_post_delete_view);
        this.moreButton = rootView.findViewById(R.id.wall_post_more_button);
        this.titleText = rootView.findViewById(R.id.wall_post_title_text);
        this.messageText = rootView.findViewById(R.id.wall_post_message_text);
        this.tagsView = rootView.findViewById(R.id.wall_post_tags_view);
        this.recipientsLayout = rootView.findViewById(R.id.wall_post_recipients_layout);
        this.announcementView = rootView.findViewById(R.id.wall_post_announcement_view);
        this.announcementButton = rootView.findViewById(R.id.wall_post_announcement_button);
        this.ecardContainer = rootView.findViewById(R.id.wall_post_ecard_container);
        this.ecardImage = rootView.findViewById(R.id.wall_post_ecard_image);
        this.awardContainer = rootView.findViewById(R.id.wall_post_award_container);
        this.mediaContainer = rootView.findViewById(R.id.wall_post_media_container);
        this.mediaView = rootView.findViewById(R.id.wall_post_media_view);
        this.mediaToggleView = rootView.findViewById(R.id.wall_post_media_toggle_view);
        this.photoContainer = rootView.findViewById(R.id.wall_post_photo_container);
        this.photoView = rootView.findViewById(R.id.wall_post_photo_view);
        this.galleryView = rootView.findViewById(R.id.wall_post_gallery_view);
        this.reactionsContainer = rootView.findViewById(R.id.wall_post_reactions_container);
        this.reactorAvatar1 = rootView.findViewById(R.id.wall_post_reactor_avatar_1);
        this.reactorAvatar2 = rootView.findViewById(R.id.wall_post_reactor_avatar_2);
        this.reactorAvatar3 = rootView.findViewById(R.id.wall_post_reactor_avatar_3);
        this.reactionsLabel = rootView.findViewById(R.id.wall_post_reactions_label);
        this.bottomLayout = rootView.findViewById(R.id.wall_post_bottom_layout);
        this.reactButton = rootView.findViewById(R.id.wall_post_react_button);
        this.reactView = rootView.findViewById(R.id.wall_post_react_view);
        this.commentButton = rootView.findViewById(R.id.wall_post_comment_button);
        this.likesView = rootView.findViewById(R.id.wall_post_likes_view);
        this.shareView = rootView.findViewById(R.id.wall_post_share_view);
        this.countView = rootView.findViewById(R.id.wall_post_count_view);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WallPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the row itself; a given parent still supplies
        // the layout params.
        View root = inflater.inflate(R.layout.wall_post, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent.
            parent.addView(root);
        }
        // The cast requires the wall_post layout's root element to be a LinearLayout; any other
        // root fails here with ClassCastException.
        return new WallPostBinding((LinearLayout) root);
    }
}
