package app.ui.handlers;

/**
 * Injector obtained from the generated component of IntroductionContainerActivity.
 */
public interface IntroductionContainerEntryPoint {
}
