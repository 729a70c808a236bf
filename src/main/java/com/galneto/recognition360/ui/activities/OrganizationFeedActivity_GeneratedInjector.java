package com.galneto.recognition360.ui.activities;

import android.app.Activity;

/**
 * Injector obtained from the generated component of OrganizationFeedActivity, which has no injected fields.
 */
public interface OrganizationFeedActivity_GeneratedInjector {
    void injectOrganizationFeedActivity(Activity activity);
}
