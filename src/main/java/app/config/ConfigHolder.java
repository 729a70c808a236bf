/*
 * Immutable wrapper carrying a single HttpBreadcrumbRecorder, fixed at construction.
 */
package app.config;

import app.http.client2.HttpBreadcrumbRecorder;

public final class ConfigHolder {
    public final HttpBreadcrumbRecorder config;

    public ConfigHolder(HttpBreadcrumbRecorder config) {
        this.config = config;
    }
}
