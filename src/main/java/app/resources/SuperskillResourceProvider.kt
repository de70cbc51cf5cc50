package app.resources

import androidx.annotation.DrawableRes

/**
 * Unknown or null SuperSkill ids are expected to yield a placeholder drawable, not an error;
 * returned values are drawable resource ids.
 */
interface SuperskillResourceProvider {
    /**
     * Get the correct icon resource given the SuperSkill id.
     */
    @DrawableRes
    fun getThumbResource(requestCode: String?): Int

    /**
     * @return Icon for SuperSkill, one of two: pin and unpin
     */
    @DrawableRes
    fun getPinIconResource(isUnpin: Boolean): Int
    /**
     * @return Generic 'Delete' icon as seen in multiple contexts thoroughout the app
     */
    @DrawableRes
    fun getDeleteIconResource(): Int

    /**
     * @return Is given position considered "Default"
     */
    fun isDefaultPosition(position: Int): Boolean

    /**
     * @return Daily image for home screen
     */
    @DrawableRes
    fun getDailyImageResource(superSkillId: String?): Int
    /**
     * @return Illustration used on cards
     */
    @DrawableRes
    fun getIllustrationResource(superSkillId: String?): Int
}
