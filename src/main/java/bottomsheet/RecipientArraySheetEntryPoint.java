package bottomsheet;

/**
 * Injector obtained from the generated component of LevelSelectionFragment.
 */
public interface RecipientArraySheetEntryPoint {
}
