package com.galneto.recognition360.ui.activities;

import android.app.Activity;

/**
 * Injector obtained from the generated component of OfflineActivity, which has no injected fields.
 */
public interface OfflineActivity_GeneratedInjector {
    void injectOfflineActivity(Activity activity);
}
