package app.foreground;

import androidx.work.Logger;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;

/**
 * Starts a service in the foreground with a service type; logs a warning when the system does not allow it.
 */
public abstract class ForegroundCompat {

    /**
     * startId is passed as the notification id. A refused start is logged and not rethrown, so the
     * caller sees no failure.
     */
    public static void startForegroundCompat(Service service, int startId, Notification notification, int type) {
    	try {
    		service.startForeground(startId, notification, type);
        } 
    	catch (ForegroundServiceStartNotAllowedException e) {
    		Logger logger = Logger.get();
    		String TAG = Logger.tagWithPrefix("SystemFgService");
			// The logger writes the warning only when its level is at most Log.WARN.
			logger.warning(TAG, "Unable to start foreground service", e);
		}
    }
}
