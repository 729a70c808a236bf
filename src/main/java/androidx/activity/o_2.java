/*
 * Static helpers around newer platform calls: flag objects for package queries, a package-info
 * lookup, a cast to OnBackInvokedCallback and registration of a back callback.
 */
package androidx.activity;

import android.content.pm.PackageManager;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class o_2 {
    public static PackageManager.ApplicationInfoFlags c() {
        return PackageManager.ApplicationInfoFlags.of(128L);
    }

    public static PackageManager.PackageInfoFlags d() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static OnBackInvokedCallback g(Object obj) {
        return (OnBackInvokedCallback) obj;
    }

    public static void l(PackageManager packageManager, String packageName, PackageManager.PackageInfoFlags packageInfoFlags)
            throws PackageManager.NameNotFoundException {
        // The returned info is discarded, so the call only matters for the NameNotFoundException
        // it throws when the package is absent.
        packageManager.getPackageInfo(packageName, packageInfoFlags);
    }

    public static void o(OnBackInvokedDispatcher onBackInvokedDispatcher, androidx.appcompat.app.c_2 callback) {
        // Registers at priority 1000000; callbacks with higher priority are offered the back event
        // first.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
