/*
 * Function type whose invoke takes four untyped arguments and returns an Object.
 */
package app.functions;

import kotlin.Function;

public interface SuspendFunction4 extends Function {
    Object invoke(Object p1, Object p2, Object p3, Object p4);
}
