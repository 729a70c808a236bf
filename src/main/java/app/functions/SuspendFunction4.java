package app.functions;

import E4.c_2;

/**
 * Four-argument callable. Arguments and result are untyped, so callers cast.
 */
public interface SuspendFunction4 extends c_2 {
    Object invoke(Object p1, Object p2, Object p3, Object p4);
}
