/*
 * Moves a SystemForegroundService into the foreground, with the start call chosen by SDK level. On
 * 31 and up it goes through ForegroundCompat, which logs a warning instead of throwing when the
 * system refuses. On 29 and 30 it goes through ForegroundCompat29, and below 29 the service type
 * is dropped.
 */
package app.foreground;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

/**
 * Puts the service in the foreground using the startForeground variant available on this SDK level.
 */
public final class StartForegroundRunnable  implements Runnable {
    
    /**
     * Passed as the notification id argument of startForeground in all three branches.
     */
    public final int startId;

    public final SystemForegroundService service;

    public final Notification notification;

    public final int foregroundServiceType;

    public StartForegroundRunnable(SystemForegroundService service, int startId, Notification notification, int foregroundServiceType) {
        this.service = service;
        this.startId = startId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= 31) {
            ForegroundCompat.startForegroundCompat(service, startId, notification, foregroundServiceType);
        }
        else if (Build.VERSION.SDK_INT >= 29) {
            ForegroundCompat29.startForegroundCompat(service, startId, notification, foregroundServiceType);
        }
        else {
            // Below 29 foregroundServiceType is ignored and nothing catches a failure.
            service.startForeground(startId, notification);
        }
    }
}
