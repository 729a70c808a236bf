package app.login.company;

/**
 * Injector obtained from the generated component of LoginWithEmailCodeActivity.
 */
public interface LoginWithEmailCodeEntryPoint {
}
