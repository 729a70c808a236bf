package app.gallery;

/**
 * Injector obtained from the generated component of GalleryDialogFragment.
 */
public interface GalleryDialogFragmentInjector {
}
