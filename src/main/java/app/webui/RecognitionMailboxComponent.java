package app.webui;

/**
 * Injector obtained from the generated component of RecognitionMailboxActivity.
 */
public interface RecognitionMailboxComponent {
}
