package app.billing.subscription

internal class KeyProvider : h.b.a.k.crypto.KeyProvider {
    /**
     * Each call builds a new UTF-8 byte array from stringData.
     */
    override fun getKey() = stringData.toByteArray()

    private val stringData = "KEY_PLACEHOLDER"
}
