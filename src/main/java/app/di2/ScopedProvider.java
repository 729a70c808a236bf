/*
 * Wraps a provider so its value is created once and reused afterward. scoped wraps a delegate, or
 * returns it unchanged if it is already a ScopedProvider, so wrappers never nest. get compares
 * against the UNINITIALIZED sentinel, calls the delegate at most once under the lock, rejects a
 * recursive call that produced a different value, then caches the value and releases the delegate.
 */
package app.di2;

public final class ScopedProvider implements dagger.internal.Provider {
    public static final Object UNINITIALIZED;
    public volatile dagger.internal.Provider delegate;
    public volatile Object value;

    static {
        // A private sentinel object, rather than null, marks the empty state, so a delegate
        // returning null is still cached.
        UNINITIALIZED = new Object();
    }

    @Override
    public final Object get() {
        Object value = this.value;
        Object uninitialized = UNINITIALIZED;
        // Double-checked locking; the delegate is dropped once the value is cached.
        if (value == uninitialized) {
            synchronized (this) {
                value = this.value;
                if (value == uninitialized) {
                    value = this.delegate.get();
                    // Re-read after the delegate returns, because a recursive get during
                    // delegate.get may already have stored a value; an identical result is
                    // accepted, a different one throws.
                    Object delegateProviderValue2 = this.value;
                    if (delegateProviderValue2 != uninitialized && delegateProviderValue2 != value) {
                        throw new IllegalStateException(new StringBuilder().append("Scoped provider was invoked recursively returning different results: ").append(delegateProviderValue2).append(" & ").append(value).append(". This is likely due to a circular dependency.").toString());
                    }
                    this.value = value;
                    // Once value holds a result, get never reaches the delegate again, so the
                    // reference is dropped.
                    this.delegate = null;
                }
            }
        }
        return value;
    }

    public static dagger.internal.Provider scoped(dagger.internal.Provider delegate) {
        if ((Object) delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider provider = new ScopedProvider();
        provider.value = UNINITIALIZED;
        provider.delegate = delegate;
        return provider;
    }
}
