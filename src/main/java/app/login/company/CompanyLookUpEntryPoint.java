package app.login.company;

/**
 * Injector obtained from the generated component of CompanyLookUpActivity.
 */
public interface CompanyLookUpEntryPoint {
}
