package app.content;

import f4.f;

/**
 * Single shared instance, and a() always reports 0.
 */
public final class EmptyContent extends f {
    public static final EmptyContent instance;

    static {
        instance = new EmptyContent();
    }

    @Override
    public final Long a() {
        return (Long) 0L;
    }

    @Override
    public final String toString() {
        return "EmptyContent";
    }
}
