package app.recipients;

/**
 * Injector obtained from the generated component of GiveRecognitionActivity.
 */
public interface GiveRecognitionComponent {
}
