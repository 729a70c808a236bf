package app.ui.handlers;

/**
 * Injector obtained from the generated component of CreateAnnouncementActivity.
 */
public interface CreateAnnouncementEntryPoint {
}
