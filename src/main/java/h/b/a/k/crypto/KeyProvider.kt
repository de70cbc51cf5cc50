package h.b.a.k.crypto

/**
 * Provides 16-byte key material.
 */
interface KeyProvider {
    /** Returns a 16-byte key. */
    fun getKey(): ByteArray
}
