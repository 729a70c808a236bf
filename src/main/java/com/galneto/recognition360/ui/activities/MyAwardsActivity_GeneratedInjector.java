package com.galneto.recognition360.ui.activities;

import android.app.Activity;

/**
 * Injector obtained from the generated component of MyAwardsActivity, which has no injected fields.
 */
public interface MyAwardsActivity_GeneratedInjector {
    void injectMyAwardsActivity(Activity activity);
}
