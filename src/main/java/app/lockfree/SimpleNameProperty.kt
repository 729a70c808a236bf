/*
 * Defines a bound property reference whose value is the simple class name of its receiver,
 * delegating full reflection to the Kotlin runtime.
 */
package app.lockfree

import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KCallable

class SimpleNameProperty(receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) :
    PropertyReference0(receiver, owner, name, signature, flags) {

    override fun get(): Any? = receiver.javaClass.simpleName

    override fun computeReflected(): KCallable<*> = Reflection.property0(this)
}
