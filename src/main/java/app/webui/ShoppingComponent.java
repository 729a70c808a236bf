package app.webui;

/**
 * Injector obtained from the generated component of ShoppingActivity.
 */
public interface ShoppingComponent {
}
