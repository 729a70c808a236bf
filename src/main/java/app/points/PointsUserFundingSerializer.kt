/*
 * Reads and writes PointsUserFunding element by element under a fixed twelve-element descriptor.
 * Element indexes 0 to 10 are the optional nullable numbers and index 11 is the required userGuid.
 * deserialize reads elements in whatever order the format yields them and records each one read as
 * bit 1 shl index in a mask. It then hands the mask to the secondary constructor, which nulls
 * unread fields and enforces userGuid. serialize skips null fields unless the encoder asks for
 * defaults, and always writes userGuid.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.points

import app.context.SharedUtils
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object PointsUserFundingSerializer : GeneratedSerializer<PointsUserFunding> {
    /**
     * The serial name is a fixed string rather than derived from the class, so moving or renaming
     * PointsUserFunding does not change what formats see. The third argument, 12, must equal the
     * number of addElement calls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.points.PointsUserFunding", this, 12).apply {
            // addElement order defines the element indexes 0 to 11 used in deserialize, serialize
            // and the constructor bitmask. The second argument marks an element as optional, so
            // input may omit it.
            addElement("fundingAfterExpiration", true)
            addElement("fundingBalance", true)
            addElement("fundingExpiringBalance", true)
            addElement("fundingReceived", true)
            addElement("fundingUsed", true)
            addElement("nextFundingAmount", true)
            addElement("daysToExpireFunding", true)
            addElement("daysToExpirePoints", true)
            addElement("pointsAfterExpiration", true)
            addElement("pointsBalance", true)
            addElement("pointsExpiringBalance", true)
            // userGuid is the only non-optional element. A format reading input without it ends up
            // in requireUserGuid's missing-field error.
            addElement("userGuid", false)
        }

    /**
     * The entries are in element-index order. The eleven numeric elements are wrapped with
     * SharedUtils.toNullableType, and userGuid uses the plain StringSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            SharedUtils.toNullableType(LongSerializer),
            SharedUtils.toNullableType(LongSerializer),
            SharedUtils.toNullableType(LongSerializer),
            SharedUtils.toNullableType(IntSerializer),
            SharedUtils.toNullableType(IntSerializer),
            SharedUtils.toNullableType(LongSerializer),
            SharedUtils.toNullableType(IntSerializer),
            SharedUtils.toNullableType(IntSerializer),
            SharedUtils.toNullableType(LongSerializer),
            SharedUtils.toNullableType(LongSerializer),
            SharedUtils.toNullableType(LongSerializer),
            StringSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): PointsUserFunding {
        // Bit i is set once element i has been read. Example: input containing only fundingBalance
        // and userGuid yields 2 or 2048 = 2050. All other fields stay null.
        var bitMask0: Int = 0
        val desc: SerialDescriptor = descriptor
        val input: CompositeDecoder = decoder.beginStructure(desc)
        var fundingAfterExpiration: Long? = null
        var fundingBalance: Long? = null
        var fundingExpiringBalance: Long? = null
        var fundingReceived: Int? = null
        var fundingUsed: Int? = null
        var nextFundingAmount: Long? = null
        var daysToExpireFunding: Int? = null
        var daysToExpirePoints: Int? = null
        var pointsAfterExpiration: Long? = null
        var pointsBalance: Long? = null
        var pointsExpiringBalance: Long? = null
        var userGuid: String? = null
        var reading: Boolean = true
        // The loop ends only when the decoder reports that no elements remain. If a key repeats,
        // the element is decoded again with the earlier value passed as the previous value, and
        // its bit is simply set again.
        while (reading) {
            val index: Int = input.decodeElementIndex(desc)
            when (index) {
                -1 -> {
                    reading = false
                }

                0 -> {
                    // An explicit null in the input still sets the bit. The field then ends up
                    // null exactly as if it had been absent.
                    fundingAfterExpiration = input.decodeNullableSerializableElement(desc, 0, LongSerializer, fundingAfterExpiration)
                    bitMask0 = bitMask0 or 1
                }

                1 -> {
                    fundingBalance = input.decodeNullableSerializableElement(desc, 1, LongSerializer, fundingBalance)
                    bitMask0 = bitMask0 or 2
                }

                2 -> {
                    fundingExpiringBalance = input.decodeNullableSerializableElement(desc, 2, LongSerializer, fundingExpiringBalance)
                    bitMask0 = bitMask0 or 4
                }

                3 -> {
                    fundingReceived = input.decodeNullableSerializableElement(desc, 3, IntSerializer, fundingReceived)
                    bitMask0 = bitMask0 or 8
                }

                4 -> {
                    fundingUsed = input.decodeNullableSerializableElement(desc, 4, IntSerializer, fundingUsed)
                    bitMask0 = bitMask0 or 16
                }

                5 -> {
                    nextFundingAmount = input.decodeNullableSerializableElement(desc, 5, LongSerializer, nextFundingAmount)
                    bitMask0 = bitMask0 or 32
                }

                6 -> {
                    daysToExpireFunding = input.decodeNullableSerializableElement(desc, 6, IntSerializer, daysToExpireFunding)
                    bitMask0 = bitMask0 or 64
                }

                7 -> {
                    daysToExpirePoints = input.decodeNullableSerializableElement(desc, 7, IntSerializer, daysToExpirePoints)
                    bitMask0 = bitMask0 or 128
                }

                8 -> {
                    pointsAfterExpiration = input.decodeNullableSerializableElement(desc, 8, LongSerializer, pointsAfterExpiration)
                    bitMask0 = bitMask0 or 256
                }

                9 -> {
                    pointsBalance = input.decodeNullableSerializableElement(desc, 9, LongSerializer, pointsBalance)
                    bitMask0 = bitMask0 or 512
                }

                10 -> {
                    pointsExpiringBalance = input.decodeNullableSerializableElement(desc, 10, LongSerializer, pointsExpiringBalance)
                    bitMask0 = bitMask0 or 1024
                }

                11 -> {
                    // decodeStringElement yields a non-null String. Only this branch sets bit
                    // 2048, which requireUserGuid checks.
                    userGuid = input.decodeStringElement(desc, 11)
                    bitMask0 = bitMask0 or 2048
                }

                else -> {
                    // Any index outside 0 to 11 aborts decoding. Formats that skip unknown keys
                    // never return such an index.
                    throw UnknownFieldException(index)
                }
            }
        }
        // endStructure runs before the object is built, so the decoder finishes its structure even
        // though construction may still throw.
        input.endStructure(desc)
        // A missing userGuid fails here, inside the constructor, and not during the loop.
        return PointsUserFunding(bitMask0, fundingAfterExpiration, fundingBalance, fundingExpiringBalance, fundingReceived, fundingUsed, nextFundingAmount, daysToExpireFunding, daysToExpirePoints, pointsAfterExpiration, pointsBalance, pointsExpiringBalance, userGuid)
    }

    override fun serialize(encoder: Encoder, value: PointsUserFunding) {
        val desc: SerialDescriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(desc)
        // A null field is written only when the format asks for defaults to be encoded. Otherwise
        // it is left out, and deserialize later restores it as null because its bit stays clear.
        if (output.shouldEncodeElementDefault(desc, 0) || value.fundingAfterExpiration != null) {
            output.encodeNullableSerializableElement(desc, 0, LongSerializer, value.fundingAfterExpiration)
        }
        if (output.shouldEncodeElementDefault(desc, 1) || value.fundingBalance != null) {
            output.encodeNullableSerializableElement(desc, 1, LongSerializer, value.fundingBalance)
        }
        if (output.shouldEncodeElementDefault(desc, 2) || value.fundingExpiringBalance != null) {
            output.encodeNullableSerializableElement(desc, 2, LongSerializer, value.fundingExpiringBalance)
        }
        if (output.shouldEncodeElementDefault(desc, 3) || value.fundingReceived != null) {
            output.encodeNullableSerializableElement(desc, 3, IntSerializer, value.fundingReceived)
        }
        if (output.shouldEncodeElementDefault(desc, 4) || value.fundingUsed != null) {
            output.encodeNullableSerializableElement(desc, 4, IntSerializer, value.fundingUsed)
        }
        if (output.shouldEncodeElementDefault(desc, 5) || value.nextFundingAmount != null) {
            output.encodeNullableSerializableElement(desc, 5, LongSerializer, value.nextFundingAmount)
        }
        if (output.shouldEncodeElementDefault(desc, 6) || value.daysToExpireFunding != null) {
            output.encodeNullableSerializableElement(desc, 6, IntSerializer, value.daysToExpireFunding)
        }
        if (output.shouldEncodeElementDefault(desc, 7) || value.daysToExpirePoints != null) {
            output.encodeNullableSerializableElement(desc, 7, IntSerializer, value.daysToExpirePoints)
        }
        if (output.shouldEncodeElementDefault(desc, 8) || value.pointsAfterExpiration != null) {
            output.encodeNullableSerializableElement(desc, 8, LongSerializer, value.pointsAfterExpiration)
        }
        if (output.shouldEncodeElementDefault(desc, 9) || value.pointsBalance != null) {
            output.encodeNullableSerializableElement(desc, 9, LongSerializer, value.pointsBalance)
        }
        if (output.shouldEncodeElementDefault(desc, 10) || value.pointsExpiringBalance != null) {
            output.encodeNullableSerializableElement(desc, 10, LongSerializer, value.pointsExpiringBalance)
        }
        // userGuid is written unconditionally, because it is the descriptor's one required
        // element.
        output.encodeStringElement(desc, 11, value.userGuid)
        output.endStructure(desc)
    }
}
