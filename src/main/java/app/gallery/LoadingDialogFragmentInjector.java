package app.gallery;

/**
 * Injector obtained from the generated component of LoadingDialogFragment.
 */
public interface LoadingDialogFragmentInjector {
}
