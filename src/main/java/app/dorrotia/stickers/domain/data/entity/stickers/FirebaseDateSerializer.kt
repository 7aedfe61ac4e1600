/*
 * Converts a decoded FirebaseDate, which holds seconds and nanoseconds, into a java.util.Date so
 * that date fields can be read from serialized data.
 */
package app.dorrotia.stickers.domain.data.entity.stickers

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FirebaseDateSerializer : KSerializer<Date> {
    /**
     * Reuses FirebaseDate's descriptor so the format expects the seconds and nanoseconds structure
     * rather than a plain date value.
     */
    override val descriptor: SerialDescriptor = FirebaseDate.serializer().descriptor

    // Dates are only read; writing one produces an empty string.
    override fun serialize(encoder: Encoder, value: Date) {
        encoder.encodeString("")
    }

    override fun deserialize(decoder: Decoder): Date {
        val firebaseTimestamp = decoder.decodeSerializableValue(FirebaseDate.serializer())
        // Adds whole milliseconds from both parts; for example, 5 seconds and 250_000_000
        // nanoseconds give 5000 + 250 = 5250 ms.
        val milliseconds =
            firebaseTimestamp.seconds * 1000L + firebaseTimestamp.nanoseconds / 1_000_000

        return Date(milliseconds)
    }
}
