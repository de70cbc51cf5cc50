package app.pageflow

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.squareup.picasso.Transformation

class CircleCropTransformation : Transformation {
    /*
     * Crops the Bitmap to a centered square of its shorter side and draws only the pixels
     * inside the inscribed circle, leaving every pixel beyond the radius transparent.
     */
    override fun transform(source: Bitmap): Bitmap {
        val size =  Math.min(source.width, source.height)
        // These offsets center the square, e.g. a 300x200 source gives size 200, dxCrop 50 and
        // dyCrop 0.
        val dxCrop: Float = (source.width - size).toFloat() * 0.5f
        val dyCrop: Float = (source.height - size).toFloat() * 0.5f

        val radius = size.toFloat() * 0.5f

        val output = Bitmap.createBitmap(size, size, source.config!!)
        val paint = Paint()
        paint.apply {
            isAntiAlias = true
            color = Color.WHITE
        }
        val canvas = Canvas(output)
        canvas.drawCircle(radius, radius, radius, paint)
        // SRC_IN keeps source pixels only where the circle was drawn, so the circle has to be
        // drawn first.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source, -dxCrop, -dyCrop, paint)

        // Picasso expects the source to be recycled when a new bitmap is returned.
        source.recycle()
        return output
    }

    /**
     * The key is constant, so all instances share the same cache entries.
     */
    override fun key(): String = "circleCrop"
}
