/*
 * Supplies a second fixed 16-byte key, allocated afresh on each call to getKey.
 */
package h.b.a.k.crypto

/**
 * Secondary 16-byte key provider.
 */
class SecondaryKeyProvider : KeyProvider {
    override fun getKey(): ByteArray {
        // 16 key bytes
        return byteArrayOf(
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        )
    }
}
