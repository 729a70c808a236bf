/*
 * Exposes ClientConfigs.breadcrumbs as defaults and builds an HttpClient by delegating to
 * ClientConfigs.createConfig.
 */
package app.http.client2;

public abstract class TelemetryConfigs {
    public static final io.ktor.client.plugins.api.ClientPlugin<kotlin.Unit> defaults = ClientConfigs.breadcrumbs;

    public static final io.ktor.client.HttpClient createConfig() {
        return ClientConfigs.createConfig();
    }
}
