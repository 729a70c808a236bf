/*
 * Exposes typeToString as a function value, passed to joinTo when rendering type arguments.
 */
package reflect.types

import java.lang.reflect.Type

internal object TypeToStringFunction: Function1<Type, String> {
    override fun invoke(param: Type): String {
        return typeToString(param)
    }
}
