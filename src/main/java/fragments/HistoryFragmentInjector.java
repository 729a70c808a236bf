package fragments;

/**
 * Injector obtained from the generated component of HistoryFragment.
 */
public interface HistoryFragmentInjector {
}
