package app.http.client2;

import Q3.B;

import app.api.ApiRepository;
import app.api.UserApiClient;

public abstract class ModuleProviders implements K3.c_2 {
    public static final ApiRepository createPresenter(B applicationScope) {
        // Reading defaults makes TelemetryConfigs initialize before the client is built.
        R3.d_2 defaults = TelemetryConfigs.defaults;
        L3.e_2 httpClient = io.sentry.config.a_2.G(ClientConfigs.apiClientConfig);
        return new ApiRepository(httpClient);
    }

    public static final UserApiClient createWorker(B applicationScope) {
        // Each call gets its own client built from a new config.
        return new UserApiClient(TelemetryConfigs.createConfig());
    }
}
