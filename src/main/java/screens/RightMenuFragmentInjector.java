package screens;

/**
 * Injector obtained from the generated component of RightMenuFragment.
 */
public interface RightMenuFragmentInjector {
}
