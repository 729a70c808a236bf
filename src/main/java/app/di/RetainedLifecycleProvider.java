package app.di;

public final class RetainedLifecycleProvider implements dagger.internal.Provider {
    @Override
    public final Object get() {
        // Returns a new RetainedLifecycleImpl on every call; this class keeps no state of its own.
        return new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
    }
}
