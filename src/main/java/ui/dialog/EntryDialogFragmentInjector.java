package ui.dialog;

/**
 * Injector obtained from the generated component of EntryDialogFragment.
 */
public interface EntryDialogFragmentInjector {
}
