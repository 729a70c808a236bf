package app.ui.fragment;

/**
 * Injector obtained from the generated component of ButtonScrollFragment.
 */
public interface ButtonScrollFragment_GeneratedInjector {
}
