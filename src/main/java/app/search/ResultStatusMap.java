package app.search;

/**
 * Injector obtained from the generated component of SearchFragment.
 */
public interface ResultStatusMap {
}
