/*
 * Marker interface extending kotlin.Function with no methods of its own.
 */
package app.functions;

import kotlin.Function;

public interface SuspendAction extends Function {
}
