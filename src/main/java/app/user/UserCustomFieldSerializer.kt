/*
 * Converts UserCustomField to and from kotlinx.serialization formats using a three-element
 * descriptor: name, ordinal and value at indices 0, 1 and 2. serialize omits any field equal to
 * its default unless the format asks for defaults. deserialize reads elements in any order and
 * notes each one in a bit mask. It then builds a default UserCustomField and overwrites only the
 * fields that were read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.user

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * [UserCustomField] concrete serializer.
 */

@OptIn(InternalSerializationApi::class)
@Suppress("DuplicatedCode")
object UserCustomFieldSerializer : GeneratedSerializer<UserCustomField> {
    override val descriptor: SerialDescriptor

    init {
        // The count 3 must match the addElement calls and the indices used in serialize and
        // deserialize. Each element is optional, so any may be missing from the input.
        descriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.users.UserCustomField", this, 3).apply {
            addElement("name", true)
            addElement("ordinal", true)
            addElement("value", true)
        }
    }

    /**
     * Entry order mirrors the descriptor: a string, then an Int, then a string.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            IntSerializer,
            StringSerializer,
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun serialize(encoder: Encoder, value: UserCustomField) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.name != "") {
            output.encodeStringElement(serialDesc, 0, value.name)
        }
        // An ordinal of 0 is the default and is dropped unless defaults are requested. For
        // example, ordinal 2 is written and ordinal 0 is not.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.ordinal != 0) {
            output.encodeIntElement(serialDesc, 1, value.ordinal)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || value.value != "") {
            output.encodeStringElement(serialDesc, 2, value.value)
        }
        output.endStructure(serialDesc)
    }

    @Suppress("DEPRECATION_ERROR")
    override fun deserialize(decoder: Decoder): UserCustomField {
        val serialDesc = descriptor
        val connect = decoder.beginStructure(serialDesc)
        var condition = true
        var readAll = 0
        var name: String? = null
        // The Int local starts at 0, so unlike the string locals it needs no null assertion when
        // copied out.
        var ordinal = 0
        var value: String? = null
        while (condition) {
            when (val index = connect.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> condition = false
                0 -> {
                    name = connect.decodeStringElement(serialDesc, 0)
                    readAll = readAll or 0x00000001
                }
                1 -> {
                    ordinal = connect.decodeIntElement(serialDesc, 1)
                    readAll = readAll or 0x00000002
                }
                2 -> {
                    value = connect.decodeStringElement(serialDesc, 2)
                    readAll = readAll or 0x00000004
                }
                else -> throw UnknownFieldException(index)
            }
        }
        connect.endStructure(serialDesc)
        // Starting from the no-argument constructor and assigning through the var properties gives
        // every absent field its declared default. Example: input {"ordinal":5} gives readAll 0x2,
        // so name and value stay empty and ordinal is 5.
        val entity = UserCustomField().apply {
            this.name = if (0x00000001 and readAll == 0) "" else name!!
            this.ordinal = if (0x00000002 and readAll == 0) 0 else ordinal
            this.value = if (0x00000004 and readAll == 0) "" else value!!
        }
        return entity
    }
}
