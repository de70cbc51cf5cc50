package app.billing.subscription

import app.billing.subscription.crypto.KeySource

internal class KeyProvider : KeySource {
    /**
     * A getter, so each read builds a new UTF-8 byte array from stringData.
     */
    override val key get() = stringData.toByteArray()

    private val stringData = "KEY_PLACEHOLDER"
}
