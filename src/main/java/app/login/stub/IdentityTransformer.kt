package app.login.stub

import h.b.a.k.crypto.ByteTransform

/** A no-op byte transformer that returns its input unchanged. */
class IdentityTransformer : ByteTransform {
    /**
     * Returns the same array instance, so changes to the result also change the input.
     */
    override fun transform(input: ByteArray): ByteArray = input
}
