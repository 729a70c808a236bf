package app.webui;

/**
 * Injector obtained from the generated component of RedeemAwardActivity.
 */
public interface RedeemAwardComponent {
}
