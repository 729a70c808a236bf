package app.prereq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.galneto.recognition360.R;
import com.galneto.recognition360.ui.controls.ErrorState;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import io.sentry.config.a_2;

public final class CompanyLookUpBinding {

    private CompanyLookUpBinding() {
        this.kind = 0;
    }

    public ProgressBar progressBar;

    public EditText companyInput;

    public View thirdView;

    public View firstView;

    public View secondView;

    public RecyclerView stateList;

    public View actionView;

    public View root;

    public TextView companyText;

    public View companyNameTextview;

    public TabLayout tabLayout;

    public ViewPager2 viewPager;

    public ImageView imageView;

    public ViewPager2 pager;

    public Button redeemAcButton;

    public Button redeemGrsButton;

    public TextView pointsText;

    public RecyclerView recyclerView;

    public MaterialToolbar toolbar;

    public Button acceptButton;

    public Button declineButton;

    public WebView webView;

    public Button button;

    public TextView codeTextView;

    public TextView errorMessageView;

    public ErrorState s;

    public LinearLayout s2;

    public RecyclerView s3;

    /** Which of the layouts this binding holds. */
    public final int kind;

    public CompanyLookUpBinding(@NonNull View root, @NonNull ImageView imageView, @NonNull View view2, @NonNull ViewPager2 pager, int kind) {
        this.root = root;
        this.imageView = imageView;
        this.pager = pager;
        this.kind = kind;
    }

    public CompanyLookUpBinding(@NonNull LinearLayout root, @NonNull View actionView, @NonNull RecyclerView stateList, int kind) {
        this.root = root;
        this.actionView = actionView;
        this.stateList = stateList;
        this.kind = kind;
    }

    public CompanyLookUpBinding(@NonNull View root, @NonNull Button redeemAcButton, @NonNull Button redeemGrsButton, @NonNull TextView pointsText, int kind) {
        this.root = root;
        this.redeemAcButton = redeemAcButton;
        this.redeemGrsButton = redeemGrsButton;
        this.pointsText = pointsText;
        this.kind = kind;
    }

    public CompanyLookUpBinding(@NonNull View root, @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar, int kind) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.kind = kind;
    }

    public CompanyLookUpBinding(@NonNull View root, @NonNull Button acceptButton, @NonNull Button declineButton, @NonNull WebView webView, int kind) {
        this.root = root;
        this.acceptButton = acceptButton;
        this.declineButton = declineButton;
        this.webView = webView;
        this.kind = kind;
    }

    public CompanyLookUpBinding(@NonNull View root, @NonNull Button button, @NonNull TextView codeTextView, @NonNull TextView errorMessageView, int kind) {
        this.root = root;
        this.button = button;
        this.codeTextView = codeTextView;
        this.errorMessageView = errorMessageView;
        this.kind = kind;
    }

    public CompanyLookUpBinding(@NonNull View root, @NonNull ProgressBar progressBar, @NonNull AutoCompleteTextView companyNameTextview, int kind) {
        this.root = root;
        this.progressBar = progressBar;
        this.companyNameTextview = companyNameTextview;
        this.kind = kind;
    }

    public CompanyLookUpBinding(@NonNull LinearLayout root, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, int kind) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.kind = kind;
    }

    public CompanyLookUpBinding(@NonNull FrameLayout root, @NonNull ErrorState s, @NonNull LinearLayout s2, @NonNull RecyclerView s3, int kind) {
        this.root = root;
        this.s = s;
        this.s2 = s2;
        this.s3 = s3;
        this.kind = kind;
    }

    /** Inflates R.layout.company_look_up_prereq without a parent and binds it. */
    @NonNull
    public static CompanyLookUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompanyLookUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.company_look_up_prereq, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Finds each child by id; a missing one fails with NullPointerException naming it. */
    @NonNull
    public static CompanyLookUpBinding bind(@NonNull View view) {
        CompanyLookUpBinding binding = new CompanyLookUpBinding();
        binding.root = view;
        binding.progressBar = require(view, R.id.progress_bar);
        binding.companyInput = require(view, R.id.company_input);
        binding.thirdView = require(view, R.id.third_view);
        binding.firstView = require(view, R.id.first_view);
        binding.secondView = require(view, R.id.second_view);
        binding.stateList = require(view, R.id.state_list);
        binding.actionView = require(view, R.id.action_view);
        binding.companyText = require(view, R.id.company_text);
        binding.companyNameTextview = require(view, R.id.company_name_textview);
        binding.tabLayout = require(view, R.id.tab_layout);
        binding.viewPager = require(view, R.id.view_pager);
        binding.imageView = require(view, R.id.image_view);
        binding.pager = require(view, R.id.pager);
        binding.redeemAcButton = require(view, R.id.redeem_ac_button);
        binding.redeemGrsButton = require(view, R.id.redeem_grs_button);
        binding.pointsText = require(view, R.id.points_text);
        binding.recyclerView = require(view, R.id.recycler_view);
        binding.toolbar = require(view, R.id.toolbar);
        binding.acceptButton = require(view, R.id.accept_button);
        binding.declineButton = require(view, R.id.decline_button);
        binding.webView = require(view, R.id.web_view);
        binding.button = require(view, R.id.button);
        binding.codeTextView = require(view, R.id.code_text_view);
        binding.errorMessageView = require(view, R.id.error_message_view);
        binding.s = require(view, R.id.s);
        binding.s2 = require(view, R.id.s2);
        binding.s3 = require(view, R.id.s3);
        return binding;
    }

    private static <T extends View> T require(View view, int id) {
        T found = a_2.U(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }
}
