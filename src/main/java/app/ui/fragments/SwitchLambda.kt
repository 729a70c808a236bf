/*
 * One zero-argument lambda class whose invoke runs one of several unrelated actions, chosen by
 * kind and applied to target; both are fixed at construction. Each branch casts target to the type
 * it expects, so pairing a kind with the wrong target type throws ClassCastException when invoked.
 * Some kinds call another SwitchLambda's invoke, so instances can be nested.
 */
package app.ui.fragments

import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.ViewModelStoreOwner
import app.directory.DispatchingSupplier
import app.prereq.Validator
import com.galneto.recognition360.ui.fragments.webui.WalkerTrackerFragment
import com.galneto.recognition360.ui.fragments.webui.WellnessFragment
import coroutines.ItemClickListener
import coroutines.RefHolder
import descriptors.BuiltDescriptor
import descriptors.ClassBoundDescriptor
import descriptors.ObjectStructureKind
import descriptors.OpenPolymorphicKind
import descriptors.SerialDescriptor
import internals.EmptyArrays
import internals.SingletonSerializer
import java.io.File
import kotlin.jvm.internal.Lambda
import providers.ValueProvider
import reflect.types.Argument
import serialization.BaseClassSerializer
import sqlite.FrameworkHelper
import sqlite.OpenHelper

// Zero-argument lambda whose result is chosen by [kind].
class SwitchLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            // Kinds 0, 2 and 4 produce a ViewModelStoreOwner by invoking the target. Kinds 2 and 4
            // expect another SwitchLambda, whose own kind decides what comes back.
            0 -> (target as DispatchingSupplier).invoke() as ViewModelStoreOwner
            1 -> target as WalkerTrackerFragment
            2 -> (target as SwitchLambda).invoke() as ViewModelStoreOwner
            3 -> target as WellnessFragment
            4 -> (target as SwitchLambda).invoke() as ViewModelStoreOwner
            5 -> (target as ValueProvider).invoke()
            6 -> {
                val serializer = target as BaseClassSerializer
                // Builds a descriptor named kotlinx.serialization.Polymorphic of open polymorphic
                // kind, with an empty descriptor array and an ItemClickListener made from the
                // serializer, then binds it to the serializer's base class.
                val descriptor = Validator.build(
                    "kotlinx.serialization.Polymorphic",
                    OpenPolymorphicKind,
                    arrayOf<SerialDescriptor>(),
                    ItemClickListener(serializer, 12)
                )
                ClassBoundDescriptor(descriptor, serializer.baseClass)
            }
            // Only the first list element is used; an empty list throws IndexOutOfBoundsException.
            7 -> ((target as ArrayList<*>)[0] as Argument).value()
            8 -> {
                val descriptor = target as BuiltDescriptor
                EmptyArrays.descriptorHashCode(descriptor, descriptor.typeParameters)
            }
            9 -> Validator.build(
                "kotlin.Unit",
                ObjectStructureKind,
                arrayOf<SerialDescriptor>(),
                ItemClickListener(target as SingletonSerializer, 14)
            )
            else -> {
                val factory = target as FrameworkHelper
                val name = factory.name
                val context = factory.context
                val helper: SQLiteOpenHelper
                // The no-backup location is used only when a name exists and the flag is set. For
                // example, the name app.db with the flag on becomes the absolute path
                // noBackupFilesDir/app.db; otherwise the bare name goes to OpenHelper.
                if (name != null && factory.useNoBackupDirectory) {
                    val noBackupFilesDir = context.noBackupFilesDir
                    val absolutePath = File(noBackupFilesDir, factory.name).absolutePath
                    helper = OpenHelper(
                        context,
                        absolutePath,
                        RefHolder(17, false),
                        factory.callback,
                        factory.allowDataLossOnRecovery
                    )
                } else {
                    helper = OpenHelper(
                        context,
                        factory.name,
                        RefHolder(17, false),
                        factory.callback,
                        factory.allowDataLossOnRecovery
                    )
                }
                // Applied after either branch, so write-ahead logging follows the factory flag in
                // both cases.
                helper.setWriteAheadLoggingEnabled(factory.writeAheadLoggingEnabled)
                helper
            }
        }
    }
}
