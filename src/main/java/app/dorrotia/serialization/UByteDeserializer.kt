/*
 * Deserializes a UByte by range-checking the Short that the superclass returns for the string.
 */
package app.dorrotia.serialization

class UByteDeserializer : oi.c0_2(3, UByte::class.java, null) {
    override fun a(ctxt: ji.g, s: String?): Any? {
        // A null result from the superclass stays null, while a value such as -1 or 256 throws.
        return super.a(ctxt, s)?.let { it as Short
            ((if (it >= 0 && it <= UByte.MAX_VALUE.toShort()) it.toUByte() else null)
                ?: throw ci.a_2(
                    null, "Numeric value ($s) out of range of UByte (0 - 255)."
                )) }
    }

    companion object {
        @JvmField
        val instance: UByteDeserializer = UByteDeserializer()
    }
}
