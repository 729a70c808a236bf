package app.legacy;

/**
 * Injector obtained from the generated component of GiveRecognitionActivity.
 */
public interface GiveRecognitionEntryPoint {
}
