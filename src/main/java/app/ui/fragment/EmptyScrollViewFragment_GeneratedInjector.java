package app.ui.fragment;

/**
 * Injector obtained from the generated component of EmptyScrollViewFragment.
 */
public interface EmptyScrollViewFragment_GeneratedInjector {
}
