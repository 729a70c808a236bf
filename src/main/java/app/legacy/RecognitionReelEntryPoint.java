package app.legacy;

/**
 * Injector obtained from the generated component of RecognitionReelActivity.
 */
public interface RecognitionReelEntryPoint {
}
