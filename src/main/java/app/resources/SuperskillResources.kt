/*
 * Looks up drawable resources for superskill keys from parallel resource arrays loaded at
 * construction. Each lookup tries the exact key, then the key cut at its first '#', then a
 * placeholder drawable.
 */
package app.resources

import android.content.Context
import androidx.annotation.DrawableRes
import com.privebex.app.R

class SuperskillResources(context: Context) : SuperskillResourceProvider {

    private val thumbIds: Map<String, Int>
    private val dailyImageIds: Map<String, Int>
    private val illustrationIds: Map<String, Int>

    init {
        // All three maps are keyed by this array, so each drawable array must match it in order
        // and length.
        val superskillKeys = context.resources.getStringArray(R.array.superskill_keys)
        // drawable resources
        illustrationIds = loadResourceIds(context, superskillKeys, R.array.illustrations)
        thumbIds = loadResourceIds(context, superskillKeys, R.array.thumbs)
        dailyImageIds = loadResourceIds(context, superskillKeys, R.array.daily_images)
    }

    private fun loadResourceIds(context: Context, keys: Array<String>, identifierArray: Int)
            : Map<String, Int> {
        val array = context.resources.obtainTypedArray(identifierArray)
        val ids = IntArray(array.length()) { array.getResourceId(it, 0) }
        array.recycle()
        // Thrown during construction when a drawable array's length differs from the key array;
        // entries that aren't resources read as 0.
        if (keys.size != ids.size) throw IllegalArgumentException("Key/identifier arrays size miss-match!")
        // Pairs keys with ids by index; when keys are duplicated, the later entry wins.
        return keys.withIndex().associate { (i, key) -> key to ids[i] }
    }

    /**
     * Returns the part of the key before the first '#', or the whole key if it has none.
     */
    private fun stripAfterHash(key: String?): String? = key?.substringBefore('#')

    /**
     * Get the correct thumb resource given the SuperSkill id.
     */
    @DrawableRes
    override fun getThumbResource(requestCode: String?): Int =
        (thumbIds[requestCode] ?: thumbIds[stripAfterHash(requestCode)]) ?: R.drawable.cont_icn_temp

    /**
     * Get the correct daily image resource given the SuperSkill id.
     */
    @DrawableRes
    override fun getDailyImageResource(superSkillId: String?): Int =
        (dailyImageIds[superSkillId] ?: dailyImageIds[stripAfterHash(superSkillId)]) ?: R.drawable.cont_daily_temp

    /**
     * For example, "focus#2" with no exact entry falls back to the "focus" entry; a null or
     * unknown key yields the placeholder illustration.
     */
    @DrawableRes
    override fun getIllustrationResource(superSkillId: String?): Int =
        (illustrationIds[superSkillId] ?: illustrationIds[stripAfterHash(superSkillId)]) ?: R.drawable.cont_ill_temp

    @DrawableRes
    override fun getDeleteIconResource(): Int = R.drawable.ic_delete

    @DrawableRes
    override fun getPinIconResource(isUnpin: Boolean): Int = if (isUnpin) R.drawable.ic_unpin else R.drawable.ic_pin

    /**
     * Only position 0 counts as default.
     */
    override fun isDefaultPosition(position: Int): Boolean = position == 0
}
