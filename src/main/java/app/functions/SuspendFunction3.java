/*
 * Function type whose apply takes three untyped arguments and returns an untyped result.
 */
package app.functions;

import kotlin.Function;

public interface SuspendFunction3 extends Function {
    Object apply(Object p1, Object p2, Object p3);
}
