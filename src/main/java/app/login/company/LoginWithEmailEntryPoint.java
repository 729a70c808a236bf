package app.login.company;

/**
 * Injector obtained from the generated component of LoginWithEmailActivity.
 */
public interface LoginWithEmailEntryPoint {
}
