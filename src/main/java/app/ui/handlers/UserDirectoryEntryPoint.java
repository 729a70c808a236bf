package app.ui.handlers;

/**
 * Injector obtained from the generated component of UserDirectoryActivity.
 */
public interface UserDirectoryEntryPoint {
}
