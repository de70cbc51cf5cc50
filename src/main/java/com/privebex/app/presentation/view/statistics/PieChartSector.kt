package com.privebex.app.presentation.view.statistics

import android.graphics.Path
import android.graphics.RectF
import kotlin.math.cos
import kotlin.math.sin

/**
 * Represents a Pie Chart's sector, something like the slices of a pie.
 */
class PieChartSector(
    /**
     * The start angle of this sector in the pie chart.
     */
    var startAngle: Float = 0f,
    /**
     * The sweep angle of this sector in the pie chart.
     */
    var sweepAngle: Float = 0f,
    /**
     * The inset of this sector's arc segment processed with [android.graphics.RectF.inset].
     */
    var innerInset: Float = 0f,
    /**
     * The inset of this sector's total bounds.
     *
     * @see innerInset
     * @see android.graphics.RectF.inset
     */
    var boundsInset: Float = 0f,

    /** The index of the color to use for this sector. */
    var colorIndex: Int = 0,
    /** The index of the label to use for this sector. */
    var labelIndex: Int = 0,

    /**
     * true if [boundsInset] is applied to the total bounds of this sector.
     */
    var insetEnabled: Boolean = true
) {
    /**
     * The bounds of the inner arc of this sector, [outerBounds] inset by [innerInset].
     */
    val innerBounds = RectF()
    /**
     * The bounds of the arc segment of this sector, the arc is created
     * from this and starts from [startAngle] and spans [sweepAngle].
     */
    val outerBounds = RectF()

    /**
     * The path of this sector's arc segment.
     */
    val path = Path()
    /**
     * The total bounds of this sector, from which [innerBounds] and [outerBounds] were computed.
     */
    val bounds = RectF()

    /**
     * The possible states of a sector.
     */
    enum class SectorState {
        /** Normal state for displaying. */
        NORMAL,
        /** Selected state. */
        SELECTED,
    }

    /**
     * The state of this sector.
     */
    var state: SectorState = SectorState.NORMAL

    /** Sets [outerBounds] to [f] and [innerBounds] to [f] inset by [innerInset]. */
    fun computeInnerBounds(f: RectF) {
        // innerBounds must be computed from outerBounds before buildPath, which reads both.
        outerBounds.set(f)
        innerBounds.set(f)
        // inset shrinks each side. A 0,0,100,100 rect with innerInset 20 becomes 20,20,80,80. A
        // negative inset grows it.
        innerBounds.inset(innerInset, innerInset)
    }

    /** Updates the angles and bounds of this sector and rebuilds its [path]. */
    fun update(totalBounds: RectF, startAngle: Float, sweepAngle: Float) {
        this.startAngle = startAngle
        this.sweepAngle = sweepAngle

        bounds.set(totalBounds)
        if (insetEnabled) {
            // Example: totalBounds 0,0,200,200 with boundsInset 4 gives 4,4,196,196.
            bounds.inset(boundsInset, boundsInset)
        }

        // Must run before buildPath, which reads innerBounds and outerBounds.
        computeInnerBounds(bounds)

        buildPath(bounds)
    }

    /** Builds the ring segment between [outerBounds] and [innerBounds], centered in [f]. */
    fun buildPath(f: RectF) {
        val centerX = f.centerX()
        val centerY = f.centerY()

        // Angles are in degrees, measured clockwise from 3 o'clock as in Path.addArc. startOutR
        // and startOutS belong to the end angle, startAngle + sweepAngle.
        val startInR = cos(Math.toRadians(startAngle.toDouble())).toFloat()
        val startInS = sin(Math.toRadians(startAngle.toDouble())).toFloat()
        val startOutR = cos(Math.toRadians(startAngle.toDouble() + sweepAngle)).toFloat()
        val startOutS = sin(Math.toRadians(startAngle.toDouble() + sweepAngle)).toFloat()

        // Half-sizes act as the radii of the oval inscribed in the rect. Points at the same angle
        // then land on the arc ends.
        val insideWidth = innerBounds.width() * 0.5f
        val insideHeight = innerBounds.height() * 0.5f

        path.apply {
            // Without reset, each update would add another contour to the old path.
            reset()
            // Example: startAngle 0, sweep 90 runs the outer arc from 3 o'clock to 6 o'clock. The
            // line then drops to the inner arc at 6 o'clock, and the negative sweep traces the
            // inner arc back to 3 o'clock.
            addArc(outerBounds, startAngle, sweepAngle)

            // Line from the end of the outer arc to the inner arc
            lineTo(centerX + startOutR * insideWidth, centerY + startOutS * insideHeight)

            // Draw inner arc
            arcTo(innerBounds, startAngle + sweepAngle, -sweepAngle)

            // Line back to the start of the outer arc
            lineTo(
                centerX + startInR * outerBounds.width() * 0.5f,
                centerY + startInS * outerBounds.height() * 0.5f
            )
        }
    }

    /**
     * Equality covers mutable fields. A sector changed after it is put in a hashed collection is
     * no longer found there.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PieChartSector) return false

        if (startAngle != other.startAngle) return false
        if (sweepAngle != other.sweepAngle) return false
        if (innerBounds != other.innerBounds) return false
        if (outerBounds != other.outerBounds) return false
        if (path != other.path) return false
        if (bounds != other.bounds) return false
        if (insetEnabled != other.insetEnabled) return false
        if (innerInset != other.innerInset) return false
        if (boundsInset != other.boundsInset) return false
        if (colorIndex != other.colorIndex) return false
        if (labelIndex != other.labelIndex) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, keeping the two consistent.
        var result = startAngle.hashCode()
        result = 31 * result + sweepAngle.hashCode()
        result = 31 * result + innerBounds.hashCode()
        result = 31 * result + outerBounds.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + bounds.hashCode()
        result = 31 * result + insetEnabled.hashCode()
        result = 31 * result + innerInset.hashCode()
        result = 31 * result + boundsInset.hashCode()
        result = 31 * result + colorIndex.hashCode()
        result = 31 * result + labelIndex.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }
}
