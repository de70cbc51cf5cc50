package app.billing.subscription

import h.b.a.k.crypto.ByteTransform

internal class ByteTransformer : ByteTransform {
    /**
     * Length is kept, and applying it twice restores the input; byte 0 of 100 becomes 27.
     */
    override fun transform(input: ByteArray): ByteArray =
        input.mapIndexed { index, byte ->
            // Every third byte, starting with the first, is mirrored as 127 - value
            if (index % 3 == 0) {
                (127 - byte).toByte()
            } else {
                byte
            }
        }.toByteArray()
}
