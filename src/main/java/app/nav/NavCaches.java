/*
 * Shared constants: a parameter-type array with only Bundle.class, and an ArrayMap created with
 * capacity 0.
 */
package app.nav;

import android.os.Bundle;

public abstract class NavCaches {
    public static final Class<?>[] bundleTypes = {Bundle.class};
    public static final androidx.collection.ArrayMap emptyCache = new androidx.collection.ArrayMap(0);
}
