/*
 * Holds the profile header views and exposes each under two field names. The constructor stores
 * the eight views it is given, then copies seven of them into alias fields, so readers using
 * either naming get the same objects.
 */
package app.databinding2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.skydoves.androidveil.VeilLayout;

public final class ProfileBinding {

    /**
     * Alias fields are public and non-final; reassigning one does not update its partner, so the
     * two names can drift apart after construction.
     */
    public VeilLayout veilPhoto;

    public VeilLayout veilDetails;

    public ImageView imgPhoto;

    public TextView lblHeadline;

    public TextView lblDepartment;

    public TextView lblSubtitle;

    public FloatingActionButton fabEditPhoto;

    public LinearLayout root;

    public ImageView profileImage;

    public FloatingActionButton editProfile;

    public TextView profileName;

    public TextView profileOffice;

    public TextView profileDept;

    public VeilLayout veilUserProfilePhoto;

    public VeilLayout veilUserRoles;

    public ProfileBinding(@NonNull LinearLayout root, @NonNull FloatingActionButton editProfile, @NonNull ImageView profileImage, @NonNull TextView profileName, @NonNull TextView profileOffice, @NonNull TextView profileDept, @NonNull VeilLayout veilUserProfilePhoto, @NonNull VeilLayout veilUserRoles) {
        this.root = root;
        this.editProfile = editProfile;
        this.profileImage = profileImage;
        this.profileName = profileName;
        this.profileOffice = profileOffice;
        this.profileDept = profileDept;
        this.veilUserProfilePhoto = veilUserProfilePhoto;
        this.veilUserRoles = veilUserRoles;
        // The profile state collector reads the same views under these names.
        this.veilPhoto = veilUserProfilePhoto;
        this.veilDetails = veilUserRoles;
        this.imgPhoto = profileImage;
        // The aliases pair by meaning, not by order: lblSubtitle takes profileOffice and
        // lblDepartment takes profileDept.
        this.lblHeadline = profileName;
        this.lblDepartment = profileDept;
        this.lblSubtitle = profileOffice;
        // fabEditPhoto is the same button as editProfile.
        this.fabEditPhoto = editProfile;
    }
}
