package app.di;

import app.feed2.RecipientsFragment_GeneratedInjector;
import app.gallery.GalleryDialogFragmentInjector;
import app.gallery.LoadingDialogFragmentInjector;
import app.search.ResultStatusMap;
import app.sheets.ValueSnapshot;
import app.ui.fragment.ButtonScrollFragment_GeneratedInjector;
import app.ui.fragment.EmptyScrollViewFragment_GeneratedInjector;
import app.ui.fragment.ScrollViewFragment_GeneratedInjector;
import bottomsheet.RecipientArraySheetEntryPoint;
import fragments.BindingFragmentInjector;
import fragments.HistoryFragmentInjector;
import screens.PinnedWallPostsFragmentInjector;
import screens.RightMenuFragmentInjector;
import ui.dialog.EntryDialogFragmentInjector;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The fragments' injectors declare no methods, so each is met without a body here. Adding an
 * abstract method to any one of them breaks compilation until it is implemented in this class. The
 * only thing held is the activity component; the singleton component is reached through it, and
 * so is the view-model factory that hilt's DefaultViewModelFactories asks for.
 */
public final class FragmentComponentImpl implements EmptyScrollViewFragment_GeneratedInjector,
        ButtonScrollFragment_GeneratedInjector, ScrollViewFragment_GeneratedInjector,
        RecipientsFragment_GeneratedInjector, LoadingDialogFragmentInjector, GalleryDialogFragmentInjector,
        RightMenuFragmentInjector, PinnedWallPostsFragmentInjector, RecipientArraySheetEntryPoint,
        ResultStatusMap, ValueSnapshot, EntryDialogFragmentInjector, BindingFragmentInjector,
        HistoryFragmentInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent {
    public final ActivityComponentImpl activityComponent;

    // The argument is stored as given, with no null check.
    public FragmentComponentImpl(ActivityComponentImpl activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityComponent.a();
    }

    /** Builds the component of one fragment, under its activity's component. */
    public static final class Builder implements FragmentComponentBuilder {
        private final ActivityComponentImpl activityComponent;

        public Builder(ActivityComponentImpl activityComponent) {
            this.activityComponent = activityComponent;
        }

        // No binding of this graph reads the fragment itself.
        @Override
        public Builder fragment(Fragment fragment) {
            dagger.internal.Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public FragmentComponent build() {
            return new FragmentComponentImpl(activityComponent);
        }
    }
}
