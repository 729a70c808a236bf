package app.foreground;

import android.app.Notification;
import android.app.Service;

/** Starts a service in the foreground with a service type (API 29 and 30). */
public abstract class ForegroundCompat29 {

    public static void startForegroundCompat(Service service, int startId, Notification notification, int type) {
        service.startForeground(startId, notification, type);
    }
}
