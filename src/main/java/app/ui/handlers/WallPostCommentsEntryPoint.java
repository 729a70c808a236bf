package app.ui.handlers;

/**
 * Injector obtained from the generated component of WallPostCommentsActivity.
 */
public interface WallPostCommentsEntryPoint {
}
