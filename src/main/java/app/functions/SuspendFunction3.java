package app.functions;

import E4.c_2;

/**
 * Three-argument callable. Arguments and result are untyped, so callers cast.
 */
public interface SuspendFunction3 extends c_2 {
    Object apply(Object p1, Object p2, Object p3);
}
