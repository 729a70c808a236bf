/*
 * Converts UserCompanyInfo to and from any kotlinx.serialization format using four string elements
 * in a fixed index order. The descriptor built in init fixes the names and the indices 0 to 3 that
 * serialize and deserialize both rely on. childSerializers reports one StringSerializer per index,
 * in that same order. serialize skips any field that still holds its default unless the format
 * asks for defaults. deserialize restores those defaults for every index it never reads, tracking
 * what it read in a bit mask.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * [UserCompanyInfo] concrete serializer.
 */

@OptIn(InternalSerializationApi::class)
@Suppress("DuplicatedCode")
object UserCompanyInfoSerializer : GeneratedSerializer<UserCompanyInfo> {
    /**
     * Assigned once in init and read by every method, so the order of the addElement calls is the
     * index contract for each field.
     */
    override val descriptor: SerialDescriptor

    init {
        // The count 4 must match the number of addElement calls. Passing true marks each element
        // optional, so a decoder accepts input that omits any of them.
        descriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.users.UserCompanyInfo", this, 4).apply {
            addElement("location", true)
            addElement("companyIdentifier", true)
            addElement("name", true)
            addElement("guid", true)
        }
    }

    /**
     * Entry i is the serializer for element i, so this order must follow the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun serialize(encoder: Encoder, value: UserCompanyInfo) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // Location is written only when the format wants defaults or the value differs from "US".
        // For example, with defaults off, a value with location "US" and name "A" produces only
        // the name element.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.location != "US") {
            output.encodeStringElement(serialDesc, 0, value.location)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.companyIdentifier != "") {
            output.encodeStringElement(serialDesc, 1, value.companyIdentifier)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || value.name != "") {
            output.encodeStringElement(serialDesc, 2, value.name)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.guid != "") {
            output.encodeStringElement(serialDesc, 3, value.guid)
        }
        output.endStructure(serialDesc)
    }

    @Suppress("DEPRECATION_ERROR")
    override fun deserialize(decoder: Decoder): UserCompanyInfo {
        val serialDesc = descriptor
        val connect = decoder.beginStructure(serialDesc)
        var condition = true
        var readAll = 0
        var location: String? = null
        var companyIdentifier: String? = null
        var name: String? = null
        var guid: String? = null
        // Elements are read in whatever order the input gives them, until DECODE_DONE. Each branch
        // sets one bit, so readAll records which indices appeared.
        while (condition) {
            when (val index = connect.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> condition = false
                0 -> {
                    location = connect.decodeStringElement(serialDesc, 0)
                    readAll = readAll or 0x00000001
                }
                1 -> {
                    companyIdentifier = connect.decodeStringElement(serialDesc, 1)
                    readAll = readAll or 0x00000002
                }
                2 -> {
                    name = connect.decodeStringElement(serialDesc, 2)
                    readAll = readAll or 0x00000004
                }
                3 -> {
                    guid = connect.decodeStringElement(serialDesc, 3)
                    readAll = readAll or 0x00000008
                }
                else -> throw UnknownFieldException(index)
            }
        }
        connect.endStructure(serialDesc)
        // A clear bit means the index was never read, so its default is used. A set bit means the
        // matching local was assigned a non-null string, so !! cannot fail. Example: input with
        // only name and guid gives readAll 0x0C, so location becomes "US" and companyIdentifier
        // "".
        val entity = UserCompanyInfo(
            if (0x00000001 and readAll == 0) "US" else location!!,
            if (0x00000002 and readAll == 0) "" else companyIdentifier!!,
            if (0x00000004 and readAll == 0) "" else name!!,
            if (0x00000008 and readAll == 0) "" else guid!!,
        )
        return entity
    }
}
