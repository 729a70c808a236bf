package fragments;

/**
 * Injector obtained from the generated component of BindingFragment.
 */
public interface BindingFragmentInjector {
}
