package app.di;

public final class ActivityRetainedComponentImpl implements H3.a_2, H3.e_2, J3.a_2 {
    public final ActivityRetainedComponentImpl activityRetainedComponent = this;
    public final SingletonComponentImpl singletonComponent;
    public final K3.c_2 retainedLifecycleProvider;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
        // Wrapped by K3.a_2.a, the same way the store providers are wrapped in
        // SingletonComponentImpl.
        retainedLifecycleProvider = K3.a_2.a(new RetainedLifecycleProvider());
    }
}
