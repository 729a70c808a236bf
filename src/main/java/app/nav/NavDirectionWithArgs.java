/*
 * Pairs an action id with a Bundle; the Bundle reference is stored as passed, so later changes to
 * it show here.
 */
package app.nav;

import android.os.Bundle;

public final class NavDirectionWithArgs {
    public final Bundle arguments;
    public final int actionId;

    public NavDirectionWithArgs(int argId, Bundle bundle) {
        this.actionId = argId;
        this.arguments = bundle;
    }
}
