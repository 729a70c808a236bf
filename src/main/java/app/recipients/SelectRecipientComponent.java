package app.recipients;

/**
 * Injector obtained from the generated component of SelectRecipientActivity.
 */
public interface SelectRecipientComponent {
}
