package app.legacy;

/**
 * Injector obtained from the generated component of GivePointsActivity.
 */
public interface GivePointsEntryPoint {
}
