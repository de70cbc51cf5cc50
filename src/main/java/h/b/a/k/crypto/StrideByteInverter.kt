package h.b.a.k.crypto

/**
 * Inverts every 7th byte (7-stride). It is its own inverse.
 */
class StrideByteInverter : ByteTransform {
    override fun transform(input: ByteArray): ByteArray {
        val out = ByteArray(input.size)
        for (i in input.indices) {
            val b = input[i].toInt() and 0xFF
            // Indices 0, 7, 14... change; 0x00 becomes 0x7F, 0x80 wraps to 0xFF, and applying
            // twice restores.
            val transformed: Int = if (i % 7 == 0) {
                (0x7F - b)
            } else {
                b
            }
            out[i] = transformed.toByte()
        }
        return out
    }
}
