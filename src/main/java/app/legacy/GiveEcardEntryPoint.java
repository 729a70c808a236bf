package app.legacy;

/**
 * Injector obtained from the generated component of GiveEcardActivity.
 */
public interface GiveEcardEntryPoint {
}
