/*
 * Maps an array class to its component class; null for any class that is not an array.
 */
package reflect.types

internal object ComponentTypeFunction: Function1<Class<*>, Class<*>?> {
    override fun invoke(param: Class<*>): Class<*>? {
        return param.componentType
    }
}
