package h.b.a.k.crypto

/**
 * Inverts every 7th byte (7-stride). It is its own inverse.
 */
class StrideByteInverterCopy : ByteTransform {
    override fun transform(input: ByteArray): ByteArray {

        // Same result as StrideByteInverter; an empty input gives an empty array.
        return input.mapIndexed { i, byte ->
            val uByte = byte.toInt() and 0xFF
            val newByte = if (i % 7 == 0) (0x7F - uByte) else uByte

            newByte.toByte()
        }.toByteArray()
    }
}
