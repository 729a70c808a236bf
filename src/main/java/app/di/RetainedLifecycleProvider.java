package app.di;

public final class RetainedLifecycleProvider implements K3.c_2 {
    @Override
    public final Object get() {
        // Returns a new G3.g_2 on every call; this class keeps no state of its own.
        return new G3.g_2();
    }
}
