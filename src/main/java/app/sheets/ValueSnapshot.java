package app.sheets;

/**
 * Injector obtained from the generated component of FeedBottomSheet.
 */
public interface ValueSnapshot {
}
