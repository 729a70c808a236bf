/*
 * Static factories that create API clients. createPresenter builds an ApiRepository on an
 * HttpClient from ClientConfigs.build with apiClientConfig, and createWorker builds a
 * UserApiClient on the client returned by TelemetryConfigs.createConfig.
 */
package app.http.client2;

import app.api.ApiRepository;
import app.api.UserApiClient;

public abstract class ModuleProviders implements dagger.internal.Factory {
    public static final ApiRepository createPresenter(Object applicationScope) {
        // Reading this static field forces TelemetryConfigs to initialize before the client is
        // built.
        io.ktor.client.plugins.api.ClientPlugin<kotlin.Unit> defaults = TelemetryConfigs.defaults;
        io.ktor.client.HttpClient httpClient = ClientConfigs.build(ClientConfigs.apiClientConfig);
        return new ApiRepository(httpClient);
    }

    public static final UserApiClient createWorker(Object applicationScope) {
        return new UserApiClient(TelemetryConfigs.createConfig());
    }
}
