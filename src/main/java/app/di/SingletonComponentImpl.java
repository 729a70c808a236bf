/*
 * Holds the application-wide level of the graph: the application-context and network modules
 * passed to its constructor, five providers made through K3.a_2.a, and two K3.d_2 objects. All of
 * these are backed by SwitchingProvider objects that keep a reference back to this instance and
 * build by id. The static methods build repositories, each call making a new repository around the
 * object its provider returns. remoteDataSource instead builds its dispatcher holder and API
 * service afresh from DispatcherProviders and NetworkProviders.
 */
package app.di;

import app.modules.NetworkModule;
import app.network.ApiService;
import app.network.DispatcherHolder;
import app.providers.DispatcherProviders;
import app.providers.NetworkProviders;
import app.repository.AccountRepository;
import app.repository.CacheRepository;
import app.repository.SessionRepository;
import app.repository.SettingsRepository;
import app.services.RemoteDataSource;
import app.store.AccountStore;
import app.store.CacheStore;
import app.store.SessionStore;
import app.store.SettingsStore;

public final class SingletonComponentImpl implements ApplicationInjector, E3.a_2, H3.c_2, J3.a_2 {
    public final SingletonComponentImpl singletonComponent = this;
    /**
     * Its field a is the Context that SwitchingProvider hands to each store it builds.
     */
    public final I3.a_2 applicationContextModule;
    /**
     * Read only by remoteDataSource, which passes it to NetworkProviders.provideService.
     */
    public final NetworkModule networkModule;
    public final K3.c_2 settingsStoreProvider;
    public final K3.c_2 accountStoreProvider;
    public final K3.c_2 cacheStoreProvider;
    public final K3.c_2 systemServicesProvider;
    public final K3.c_2 sessionStoreProvider;
    public final K3.c_2 assistedFactoryProvider;
    public final K3.c_2 secondAssistedFactoryProvider;

    /**
     * Each SwitchingProvider gets this instance and an id from 0 to 6. The id alone decides what
     * it builds, so the id on each line decides which field ends up with which object.
     */
    public SingletonComponentImpl(I3.a_2 applicationContextModule, NetworkModule networkModule) {
        this.applicationContextModule = applicationContextModule;
        this.networkModule = networkModule;
        // Id 1 builds a SettingsStoreImpl; settingsRepository casts this provider's value to
        // SettingsStore.
        settingsStoreProvider = K3.a_2.a(new SwitchingProvider(this, 1));
        accountStoreProvider = K3.a_2.a(new SwitchingProvider(this, 2));
        cacheStoreProvider = K3.a_2.a(new SwitchingProvider(this, 3));
        // Id 4 builds a SystemServices object; none of the static methods here reads this field.
        systemServicesProvider = K3.a_2.a(new SwitchingProvider(this, 4));
        sessionStoreProvider = K3.a_2.a(new SwitchingProvider(this, 5));
        // Id 0 yields a SwitchingFactory with factory id 0, and id 6 below yields one with factory
        // id 1, so factory ids are not provider ids.
        SwitchingProvider factorySource = new SwitchingProvider(this, 0);
        // Read once and written into the b field of both K3.d_2 objects below.
        Object uninitialized = K3.d_2.c;
        K3.d_2 factoryCheck = new K3.d_2();
        factoryCheck.b = uninitialized;
        factoryCheck.a = factorySource;
        assistedFactoryProvider = factoryCheck;
        SwitchingProvider secondFactorySource = new SwitchingProvider(this, 6);
        K3.d_2 secondFactoryCheck = new K3.d_2();
        secondFactoryCheck.b = uninitialized;
        secondFactoryCheck.a = secondFactorySource;
        secondAssistedFactoryProvider = secondFactoryCheck;
    }

    /**
     * A new SettingsRepository on every call; only the store is taken from settingsStoreProvider.
     */
    public static SettingsRepository settingsRepository(SingletonComponentImpl component) {
        return new SettingsRepository((SettingsStore) component.settingsStoreProvider.get());
    }

    public static AccountRepository accountRepository(SingletonComponentImpl component) {
        return new AccountRepository((AccountStore) component.accountStoreProvider.get());
    }

    /**
     * Each call builds a new DispatcherHolder and asks NetworkProviders for an ApiService. The
     * store providers are not involved.
     */
    public static RemoteDataSource remoteDataSource(SingletonComponentImpl component) {
        NetworkModule networkModule = component.networkModule;
        L3.e_2 dispatcher = DispatcherProviders.provideDispatcher();
        DispatcherHolder dispatcherHolder = new DispatcherHolder(dispatcher);
        ApiService apiService = NetworkProviders.provideService(networkModule);
        return new RemoteDataSource(dispatcherHolder, apiService);
    }

    /**
     * A new CacheRepository per call, around whatever cacheStoreProvider returns, cast to
     * CacheStore.
     */
    public static CacheRepository cacheRepository(SingletonComponentImpl component) {
        return new CacheRepository((CacheStore) component.cacheStoreProvider.get());
    }

    /**
     * A new SessionRepository per call; a value that is not a SessionStore throws
     * ClassCastException here.
     */
    public static SessionRepository sessionRepository(SingletonComponentImpl component) {
        return new SessionRepository((SessionStore) component.sessionStoreProvider.get());
    }
}
