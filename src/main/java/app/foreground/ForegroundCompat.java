package app.foreground;

import G0.s_2;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;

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
    		s_2 logger = s_2.d();
    		String TAG = SystemForegroundService.g;
			// The warning is written only when logger.a is at most Log.WARN.
			if ( logger.a <= Log.WARN) {
				Log.w(TAG, "Unable to start foreground service", e);
			}
		}
    }
}
