/*
 * Lays out list items and, after each horizontal scroll, shrinks and fades each visible child
 * according to its distance from the list's center, so the centered item is full size and fully
 * opaque.
 */
package app.wizard.superskill

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privebex.app.R

/**
 * Orientation 1 is vertical; scrollHorizontallyBy only runs once a caller switches it to
 * horizontal, as the mood page does.
 */
class ScalingLinearLayoutManager(context: Context?) : LinearLayoutManager(context, 1, false) {

    val minScaleFactor = 0.375F
    val focusFraction = 0.75F


    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {

        // The parent scrolls first, so the child positions read below are the ones after the
        // scroll.
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)

        val mid = width / 2.0f

        val distanceToCenter = mid * focusFraction
        val scaleMax = 1.0f - minScaleFactor

        for (i in 0 until this.childCount) {
            val child = this.getChildAt(i)

            val childRight: Int = getDecoratedRight(child!!)
            val distance: Float = Math.min(
                    distanceToCenter,
                    Math.abs(mid - (getDecoratedLeft(child) + childRight) / 2.0f)
            )
            // Linear from 1 at the center down to 1 - minScaleFactor at distanceToCenter and
            // beyond: width 1000 gives mid 500 and a 375 px range, so a child 187.5 px off center
            // gets 0.8125.
            val scale = 1.0f + (scaleMax - 1.0f) * (distance - 0.0f) / (distanceToCenter - 0.0f)
            child.scaleX = scale
            child.scaleY = scale

            // Opacity falls from 1 at the center to 0.5 at the range edge; the image background
            // gets the same value on a 0 to 255 scale.
            val alpha = 0.5f + (1.0f - (distance / distanceToCenter)) * 0.5f

            // views without an image or a text are left unchanged
            try{
                child.findViewById<ImageView>(R.id.image)!!.background.alpha = (alpha * 255).toInt()

                child.findViewById<TextView>(R.id.text)!!.alpha = alpha
            } catch(e:Exception){}
        }

        return scrolled
    }


    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
    }
}
