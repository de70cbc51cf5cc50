/*
 * On each layout change, scales the drawable uniformly to the view's new width, shifts it
 * vertically and installs the resulting matrix on the ImageView.
 */
package app.ui.listeners

import android.graphics.Matrix
import android.view.View
import android.widget.ImageView

// Adjusts the image matrix when the view's layout changes while preserving aspect ratio.
class ImageMatrixLayoutListener(
    private val imageView: ImageView,
    private val scale: Float
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // With no drawable, the matrix is left unchanged.
        val drawable = imageView.drawable ?: return

        val matrix = Matrix()

        val drawableWidth = drawable.intrinsicWidth.toFloat()
        val drawableHeight = drawable.intrinsicHeight.toFloat()

        val viewTop = top
        val viewBottom = bottom
        val viewRight = right
        val viewLeft = left

        // For example, a view 1080 wide and a drawable 540 wide give 2.
        val scaleFactor = (viewRight - viewLeft) / drawableWidth
        matrix.postScale(scaleFactor, scaleFactor, 0f, 0f)
        // The shift is scale × (view height − scaled image height). For a height of 800, a
        // drawable 300 tall, scaleFactor 2 and scale 1, it is 200, which aligns the bottoms.
        matrix.postTranslate(
            0f,
            (viewBottom - viewTop) * scale - drawableHeight * scale * scaleFactor
        )

        imageView.imageMatrix = matrix
    }
}
