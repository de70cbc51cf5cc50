/*
 * Checks a Play Billing purchase's signature against an RSA public key and returns a rebuilt
 * Purchase only when it verifies. The key comes from keyProvider, is passed through
 * keyTransformation, then is Base64-decoded and read as an X.509 key spec. The purchase's original
 * JSON is verified with SHA1withRSA against its Base64-decoded signature. Missing data, a bad
 * signature encoding, an invalid key or a failed check each yield null with a warning.
 */
package app.billing.subscription

import android.text.TextUtils
import android.util.Base64
import h.b.a.k.crypto.ByteTransform
import h.b.a.k.crypto.KeyProvider
import com.android.billingclient.api.Purchase
import org.json.JSONException
import timber.log.Timber
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

internal class PurchaseSignatureVerifier(
  private val keyProvider: KeyProvider,
  private val keyTransformation: ByteTransform
) : PurchaseVerifier {

  @Throws(IOException::class, JSONException::class)
  override fun verifyPurchase(purchase: Purchase): Purchase? {
    val keyBytes = keyTransformation.transform(keyProvider.getKey())
    val key: PublicKey

    try {
      val keyBytesDecoded =
        Base64.decode(keyBytes, Base64.DEFAULT)
      // A missing RSA algorithm becomes an unchecked exception and a malformed key spec becomes an
      // IOException, so key problems are thrown rather than returned as null.
      val keyFactory = KeyFactory.getInstance("RSA")
      val keySpec = X509EncodedKeySpec(keyBytesDecoded)
      key = keyFactory.generatePublic(keySpec)
    } catch (e: NoSuchAlgorithmException) {
      throw RuntimeException(e)
    } catch (e: InvalidKeySpecException) {
      throw IOException("Invalid key specification: $e")
    }

    val signedData = purchase.originalJson
    val signature = purchase.signature
    var verificationResult = false

    // Both the JSON and the signature must be non-empty; otherwise verificationResult stays false.
    if (!TextUtils.isEmpty(signedData) and !TextUtils.isEmpty(signature)) {
      val signatureBytes : ByteArray
      try {
        val sd =
          Base64.decode(signature, Base64.DEFAULT)
        signatureBytes = sd!!
      } catch (e: IllegalArgumentException) {
        Timber.w(e, "Base64 decoding failed.")
        return null
      }

      try {
        val signatureAlgorithm = Signature.getInstance("SHA1withRSA")
        signatureAlgorithm.initVerify(key)
        // The JSON string is verified as its UTF-8 bytes.
        signatureAlgorithm.update(signedData.toByteArray())
        verificationResult = signatureAlgorithm.verify(signatureBytes)
        if (!verificationResult) {
          Timber.w("Signature verification failed")
        }
      } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException(e)
      } catch (e: InvalidKeyException) {
        Timber.w(e, "Invalid key specification.")
      } catch (e: SignatureException) {
        Timber.w(e, "Signature exception.")
      }

    } else {
      Timber.w("Purchase verification failed: missing data.")
    }

    // On success this returns a new Purchase built from the same JSON and signature, not the
    // instance passed in.
    return if (verificationResult) Purchase(purchase.originalJson, purchase.signature) else null
  }
}
