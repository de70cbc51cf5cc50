package com.privebex.app.persistence.json

import app.billing.subscription.ContextProvider
import app.data.ReaderSource
import h.b.a.k.crypto.ByteTransform
import h.b.a.k.crypto.KeyProvider
import java.io.IOException
import java.io.Reader

/**
 * Reads the app's content files (values, value sets, specials, subscriptions, superskill
 * categories, their mappings and the global guides). Their encrypted resources are not shipped
 * with this build, so every read fails with an IOException that names the file.
 */
internal class EncryptedRawFileProvider(
    contextProvider: ContextProvider,
    firstKeySource: KeyProvider,
    firstByteTransform: ByteTransform,
    secondKeySource: KeyProvider,
    secondByteTransform: ByteTransform
) : ReaderSource {

    override fun getReaderForFile(fileName: String): Reader =
        throw IOException("$fileName: the app's content is not shipped with this build")
}
