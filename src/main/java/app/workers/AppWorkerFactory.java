/*
 * Builds WorkManager workers by looking up a provider keyed by the worker class name, reading its
 * IndexedBinding and constructing the worker that the index selects. The worker's dependencies
 * come from the singleton component.
 */
package app.workers;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.api.UserApiClient;
import app.di.IndexedBinding;
import app.di.SingletonComponent;
import app.di.SwitchProvider;
import app.http.client2.TelemetryConfigs;
import io.ktor.client.HttpClient;
import app.recognition2.SecurePreferences;

import com.galneto.recognition360.workers.CompanyDataSyncWorker;
import com.galneto.recognition360.workers.PushNotificationWorker;

import java.util.Map;

public final class AppWorkerFactory extends WorkerFactory {
    public final Map<String, ?> providers;

    public AppWorkerFactory(Map<String, ?> map) {
        this.providers = map;
    }

    @Override
    public ListenableWorker createWorker(Context context, String string, WorkerParameters params) {
        javax.inject.Provider<?> wp = (javax.inject.Provider<?>) providers.get(string);
        // Returning null for an unknown class name lets WorkManager fall back to its default
        // worker creation.
        if (wp == null) {
            return null;
        }
        IndexedBinding ib = (IndexedBinding) wp.get();
        SwitchProvider sp = ib.provider;
        // Any index other than 0 builds PushNotificationWorker, so adding a worker type needs its
        // own case here.
        switch (ib.index) {
            case 0: // CompanyDataSyncWorker
                var cdsw = new CompanyDataSyncWorker(context, params,
                    SingletonComponent.provideServiceA(sp.singleton),
                    SingletonComponent.provideServiceB(sp.singleton),
                    SingletonComponent.provideServiceD(sp.singleton),
                    (SecurePreferences) sp.singleton.getFourthProvider().get(),
                    SingletonComponent.provideRecognitionRepository(sp.singleton),
                    SingletonComponent.provideServiceE(sp.singleton));
                return cdsw;
            default: // PushNotificationWorker
                // The push worker gets secure preferences from the singleton component and a
                // UserApiClient built over the HttpClient returned by
                // TelemetryConfigs.createConfig.
                SecurePreferences sp2 = (SecurePreferences) sp.singleton.getFourthProvider().get();
                sp.singleton.getClass();
                HttpClient hc = TelemetryConfigs.createConfig();
                var pnw = new PushNotificationWorker(context, params, sp2, new UserApiClient(hc));
                return pnw;
        }
    }
}
