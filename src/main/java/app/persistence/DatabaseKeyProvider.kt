/*
 * Supplies the SQLCipher database key, keeping it in the "util" preferences encrypted with an AES
 * key held in the Android keystore. getKey decrypts the stored ciphertext with the saved IV, or on
 * first use generates a random key, encrypts it and saves both the IV and the ciphertext. Both
 * paths call getOrCreateSecretKey, so the keystore key exists before any cipher uses it.
 */
package app.persistence

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import h.b.a.k.crypto.KeyProvider
import java.io.IOException
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class DatabaseKeyProvider(private val context: Context) : KeyProvider {

    /**
     * Creates an AES/CBC/PKCS7 key under the alias on the first call only; later calls load the
     * existing entry, so the same key decrypts what earlier runs encrypted.
     */
    private fun getOrCreateSecretKey(): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)

        if (!keyStore.containsAlias("ensparkledb")) {
            @Suppress("DEPRECATION")
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")

            val parameterSpec = KeyGenParameterSpec.Builder(
                "ensparkledb",
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build()

            keyGenerator.init(parameterSpec)
            keyGenerator.generateKey()
        }

        val secretKeyEntry = keyStore.getEntry("ensparkledb", null) as KeyStore.SecretKeyEntry
        return secretKeyEntry.secretKey
    }

    // Decrypts the stored database key, or generates a new one and stores it encrypted with the keystore key.
    @Suppress("DEPRECATION")
    override fun getKey(): ByteArray {
        val prefs = context.getSharedPreferences("util", Context.MODE_PRIVATE)
        var databaseKey: ByteArray? = null

        // The ciphertext and the IV must both be present; if either is missing, a fresh key is
        // generated and replaces the stored pair.
        if (prefs.contains("ck") && prefs.contains("iv")) {
            val secret = Base64.decode(prefs.getString("ck", null), Base64.DEFAULT)
            val iv = Base64.decode(prefs.getString("iv", null), Base64.DEFAULT)

            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(), IvParameterSpec(iv))
            databaseKey = cipher.doFinal(secret)
        }

        if (databaseKey == null) {
            val key = ByteArray(32)

            SecureRandom().nextBytes(key)
            // The returned key is the Base64 text of the 32 random bytes, and that text is what
            // gets encrypted, so the decrypt path returns the same form.
            databaseKey = Base64.encode(key, Base64.DEFAULT)

            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey())

            // The cipher picks a random IV at init in encrypt mode; it is saved so that decryption
            // can rebuild the same IvParameterSpec.
            val iv = cipher.iv
            context.getSharedPreferences("util", Context.MODE_PRIVATE).edit()
                .putString("iv", Base64.encodeToString(iv, Base64.DEFAULT))
                .commit()

            val encryptedKey = cipher.doFinal(databaseKey)
            val encryptedKeyBase64 = Base64.encodeToString(encryptedKey, Base64.DEFAULT)

            val transactionCompleted = context.getSharedPreferences("util", Context.MODE_PRIVATE)
                .edit()
                .putString("ck", encryptedKeyBase64)
                .commit()

            if (!transactionCompleted)
                throw IOException("Failed to store db key")
        }

        return databaseKey
    }
}
