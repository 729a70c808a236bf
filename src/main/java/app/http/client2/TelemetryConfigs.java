package app.http.client2;

public abstract class TelemetryConfigs {
    public static final R3.d_2 defaults = new R3.d_2();

    /**
     * Each call builds a new config, and nothing is cached.
     */
    public static final L3.e_2 createConfig() {
        L3.e_2 httpClient = io.sentry.config.a_2.G(ClientConfigs.baseClientConfig);
        return io.sentry.config.a_2.G(new L3.a_2(httpClient, 3));
    }
}
