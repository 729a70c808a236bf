package app.ui.handlers;

/**
 * Injector obtained from the generated component of WallPostActivity.
 */
public interface WallPostEntryPoint {
}
