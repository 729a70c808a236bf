package app.injection;

/**
 * Injector obtained from the generated component of DarkModeActivity.
 */
public interface DarkModeComponent {
}
