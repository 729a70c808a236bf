package com.galneto.recognition360.ui.activities;

import android.app.Activity;

/**
 * Injector obtained from the generated component of NewAppActivity, which has no injected fields.
 */
public interface NewAppActivity_GeneratedInjector {
    void injectNewAppActivity(Activity activity);
}
