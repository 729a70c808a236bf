package app.injection;

/**
 * Injector obtained from the generated component of WelcomeActivity.
 */
public interface WelcomeComponent {
}
