package app.legacy;

/**
 * Injector obtained from the generated component of ReadEcardActivity.
 */
public interface ReadEcardEntryPoint {
}
