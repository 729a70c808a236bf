package screens;

/**
 * Injector obtained from the generated component of PinnedWallPostsFragment.
 */
public interface PinnedWallPostsFragmentInjector {
}
