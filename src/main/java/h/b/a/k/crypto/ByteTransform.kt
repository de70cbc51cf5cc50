package h.b.a.k.crypto

/**
 * Abstraction for obfuscating/deobfuscating byte arrays.
 */
interface ByteTransform {
    /**
     * Returns a new array; implementations here keep the input length and leave the input
     * unchanged.
     */
    fun transform(input: ByteArray): ByteArray
}
