/*
 * Mutable holder of navigation option settings. The constructor gives a new NavOptions -1 for
 * popUpToId and all four animation fields, lastId also starts at -1, and the three boolean flags
 * start false.
 */
package app.nav;

public final class NavArgsBuilder {
    public final NavOptions state;
    public int lastId = -1;
    public boolean launchSingleTop = false;
    public boolean popUpToInclusive = false;
    public boolean restoreState = false;

    public NavArgsBuilder() {
        NavOptions navOptions = new NavOptions();
        navOptions.popUpToId = -1;
        navOptions.enterAnim = -1;
        navOptions.exitAnim = -1;
        navOptions.popEnterAnim = -1;
        navOptions.popExitAnim = -1;
        this.state = navOptions;
    }
}
