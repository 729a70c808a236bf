/*
 * Builds one object per get call, chosen by the id fixed at construction. Ids 1 to 5 build the
 * stores and system services from the application Context. Ids 0 and 6 build SwitchingFactory
 * objects that point back at this provider.
 */
package app.di;

import app.data.AccountStoreImpl;
import app.data.CacheStoreImpl;
import app.data.SessionStoreImpl;
import app.data.SettingsStoreImpl;
import app.services.SystemServices;

import X4.v_2;

import android.content.Context;

import coroutines.L_2;

public final class SwitchingProvider implements K3.c_2 {
    public final SingletonComponentImpl singletonComponent;
    public final int id;

    public SwitchingProvider(SingletonComponentImpl singletonComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.id = id;
    }

    /**
     * No caching here: every call constructs a new object, so any reuse depends on the object
     * wrapping this provider.
     */
    @Override
    public final Object get() {
        SingletonComponentImpl singletonComponent = this.singletonComponent;
        int id = this.id;
        // Ids outside 0 to 6 reach the default branch and throw AssertionError carrying the id.
        switch (id) {
            case 0:
                return new SwitchingFactory(this, 0);
            case 1:
                {
                    // The Context comes from the module given to SingletonComponentImpl, so each
                    // store built here gets the same Context.
                    Context context = singletonComponent.applicationContextModule.a;
                    v_2.j(context);
                    return new SettingsStoreImpl(context);
                }
            case 2:
                {
                    Context context = singletonComponent.applicationContextModule.a;
                    v_2.j(context);
                    return new AccountStoreImpl(context);
                }
            case 3:
                {
                    Context context = singletonComponent.applicationContextModule.a;
                    v_2.j(context);
                    return new CacheStoreImpl(context);
                }
            case 4:
                {
                    Context context = singletonComponent.applicationContextModule.a;
                    v_2.j(context);
                    // Unlike the store cases, the Context is first wrapped in an L_2 before
                    // SystemServices receives it.
                    return new SystemServices(new L_2(context));
                }
            case 5:
                {
                    Context context = singletonComponent.applicationContextModule.a;
                    v_2.j(context);
                    return new SessionStoreImpl(context);
                }
            case 6:
                // Id 6 maps to factory id 1, not 6.
                return new SwitchingFactory(this, 1);
            default:
                throw new AssertionError(id);
        }
    }
}
