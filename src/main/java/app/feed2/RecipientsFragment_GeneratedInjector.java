package app.feed2;

/**
 * Injector obtained from the generated component of RecipientsFragment.
 */
public interface RecipientsFragment_GeneratedInjector {
}
