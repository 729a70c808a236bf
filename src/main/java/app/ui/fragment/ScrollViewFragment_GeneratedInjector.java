package app.ui.fragment;

/**
 * Injector obtained from the generated component of ScrollViewFragment.
 */
public interface ScrollViewFragment_GeneratedInjector {
}
