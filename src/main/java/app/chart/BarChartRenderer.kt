/*
 * Draws a ring chart with one sector per model element, maps touch points back to element ids and
 * animates selection colour changes. Setting the model rebuilds the id-keyed sector map. Setting
 * the model or the bounds rebuilds the full-ring path, the sector angles and the sector colours
 * and insets. Selection goes through select, which either recolours sectors at once or starts
 * colour animations that request a redraw on each frame.
 */
package app.chart

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.privebex.app.presentation.view.statistics.PieChartSector
import kotlin.math.max
import kotlin.math.min

class BarChartRenderer @JvmOverloads constructor(
        model: ChartModel = ChartModel(),
        selectedColor: Int = 0,
        color: Int = 0,
        emptyColor: Int = 0,
        backgroundColor: Int = 0,
        spacing: Float = 0f,
        innerRadiusFraction: Float = 0f
) : ChartRenderer(model) {

    /**
     * Lets the next select cancel this set before starting another; it is null when the last call
     * had nothing to animate.
     */
    private var runningAnimator: AnimatorSet? = null
    /**
     * Sectors keyed by element id, filled in model element order, which is the order used for
     * drawing and for the final layout pass.
     */
    private val sectors = mutableMapOf<String, PieChartSector>()

    private val paint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * Assigning a different value to these delegates reruns updateSectors and notifies observers;
     * the constructor values are stored without doing so.
     */
    private var emptyColor: Int by RedrawOnChange<Int>(emptyColor, this)
    private var selectedColor: Int by RedrawOnChange<Int>(selectedColor, this)
    private var color: Int by RedrawOnChange<Int>(color, this)
    private var spacing: Float by RedrawOnChange<Float>(spacing, this)
    private var backgroundColor: Int by RedrawOnChange<Int>(backgroundColor, this)

    private var innerRadiusFraction: Float by RedrawOnChange<Float>(innerRadiusFraction, this)
    private val arcPath = Path()
    private val innerBounds = RectF()
    /**
     * Equals bounds whenever updateArcPath returns, and innerRadius derives from its width.
     */
    private val outerBounds = RectF()
    private val updateListener = RedrawListener(this)

    override fun draw(canvas: Canvas) {
        // With two or more sectors, each is filled in its colour and, when its inset is enabled,
        // stroked in the background colour as wide as the inset. Otherwise the full ring is
        // filled, in emptyColor for no elements and selectedColor for one.
        if (sectors.size > 1) {
            for (sector in sectors.values) {
                paint.style = Paint.Style.FILL
                paint.color = sector.colorIndex
                canvas.drawPath(sector.path, paint)
                if (sector.insetEnabled) {
                    paint.style = Paint.Style.STROKE
                    paint.color = sector.labelIndex
                    paint.strokeWidth = sector.boundsInset
                    canvas.drawPath(sector.path, paint)
                }
            }
        } else {
            paint.style = Paint.Style.FILL
            paint.color = if (sectors.isEmpty()) emptyColor else selectedColor
            canvas.drawPath(arcPath, paint)
        }
    }

    /**
     * Returns null when the point is beyond half the bounds width or within innerRadius. If
     * several sectors contain the angle, the last one in map order wins.
     */
    override fun hitTest(x: Float, y: Float): String? {
        var selectedId: String? = null
        val px = bounds.centerX() - x
        val py = (bounds.centerY() - y).toDouble()
        val distance = Math.sqrt((py * py + px * px))
        if (distance < bounds.width() * 0.5 && distance > innerRadius) {
            // Adding 180 turns the centre-to-touch angle into a clockwise angle from the positive
            // x axis, as Canvas arcs use it. For centre (100, 100) and touch (100, 150),
            // atan2(-50, 0) is -90, so the angle is 90.
            val angle = (Math.toDegrees(Math.atan2(py, px.toDouble()).toDouble()).toFloat() + 180) % 360
            for (entry in sectors.entries) {
                val sector = entry.value
                if (angle >= sector.startAngle && angle < sector.startAngle + sector.sweepAngle) {
                    selectedId = entry.key
                }
            }
        }
        return selectedId
    }

    /**
     * A null or unknown key animates every selected sector back to normal even when animate is
     * false, and returns false without notifying. A known key changes only the target and any
     * other selected sector, then notifies and returns true. Reselecting the selected sector
     * changes nothing.
     */
    override fun select(key: String?, animate: Boolean): Boolean {
        val normal = PieChartSector.SectorState.NORMAL
        val selected = PieChartSector.SectorState.SELECTED

        var selectedSector: PieChartSector? = if (key != null) sectors[key] else null
        if (selectedSector == null) {
            val animatedSectors = mutableListOf<Animator>()
            for (sector in sectors.values) {
                if (sector.state === selected) {
                    animatedSectors.add(createTransition(sector, normal))
                }
            }
            playSectorAnimations(animatedSectors)
            return false
        } else {
            val animatedSectors = mutableListOf<Animator>()
            for (sector in sectors.values) {
                if (sector == selectedSector && sector.state === normal) {
                    if (animate) {
                        animatedSectors.add(createTransition(sector, selected))
                    } else {
                        sector.state = selected
                        sector.colorIndex = selectedColor
                    }
                } else if (sector != selectedSector && sector.state === selected) {
                    if (animate) {
                        animatedSectors.add(createTransition(sector, normal))
                    } else {
                        sector.state = normal
                        sector.colorIndex = color
                    }
                }
            }
            playSectorAnimations(animatedSectors)
            notifier.notifyChanged()
            return true
        }
    }

    /**
     * updateArcPath must run first so that outerBounds holds the new bounds before layoutSectors
     * places the sectors in it. updateSectors then reapplies spacing and inner radius.
     */
    override fun setBounds(bounds: RectF) {
        super.setBounds(bounds)
        updateArcPath()
        layoutSectors()
        updateSectors()
        notifier.notifyChanged()
    }

    override var model: ChartModel
        get() = super.model
        set(value) {
            super.model = value
            notifier.notifyChanged()

            updateArcPath()
            var (_, selectedElement, elements) = model

            // Each element gets a fresh sector, and only the one equal to the model's
            // selectedElement starts SELECTED. Elements sharing an id collapse into the last of
            // them.
            sectors.clear()
            for (element in elements) {
                val isSelected = element == selectedElement
                val sector = PieChartSector()
                if (isSelected) {
                    sector.state = PieChartSector.SectorState.SELECTED
                }
                sectors[element.id] = sector
            }

            updateSectors()
            layoutSectors()
            notifier.notifyChanged()
        }

    /**
     * ObjectAnimator drives the sector's "colorIndex" property, starting from the colour of its current
     * state. State and final colour are committed in onAnimationEnd, which also runs after a
     * cancel.
     */
    private fun createTransition(sector: PieChartSector, newState: PieChartSector.SectorState): ObjectAnimator {
        val animator = ObjectAnimator()
        animator.target = sector
        animator.setPropertyName("colorIndex")
        animator.setIntValues(colorFor(sector.state), colorFor(newState))
        animator.setEvaluator(ArgbEvaluator())
        animator.addUpdateListener(updateListener)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                val objectAnimator = animator as ObjectAnimator
                val target = objectAnimator.target as PieChartSector?
                if (target != null) {
                    target.state = newState
                    target.colorIndex = if (newState === PieChartSector.SectorState.SELECTED) {
                        selectedColor
                    } else {
                        color
                    }
                }
            }
        })
        return animator
    }

    private fun colorFor(state: PieChartSector.SectorState) = when (state) {
        PieChartSector.SectorState.NORMAL -> color
        PieChartSector.SectorState.SELECTED -> selectedColor
    }

    /**
     * With a 200 px wide outerBounds and a fraction of 0.5, the inner radius is 50.
     */
    private val innerRadius: Float
        get() = outerBounds.width() * innerRadiusFraction * 0.5f

    /**
     * Cancelling runs the old set's end listeners, which commit those sectors' states and colours.
     * The new transitions then play together for 250 ms.
     */
    private fun playSectorAnimations(animatedSectors: List<Animator>) {
        runningAnimator?.let {
            if (it.isStarted) {
                it.cancel()
            }
        }
        if (animatedSectors.isNotEmpty()) {
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animatedSectors)
            animatorSet.setDuration(250)
            animatorSet.setupStartValues()
            animatorSet.start()
            runningAnimator = animatorSet
        } else {
            runningAnimator = null
        }
    }

    private fun updateArcPath() {
        outerBounds.set(this.bounds)
        innerBounds.set(this.bounds)
        // innerRadius is read while outerBounds still equals bounds.
        innerBounds.inset(innerRadius, innerRadius)
        outerBounds.inset(spacing, spacing)

        arcPath.reset()

        // The four arcs trace two half-rings between the inner circle and the outer circle, which
        // is shrunk by spacing. outerBounds is restored to bounds afterwards.
        arcPath.arcTo(outerBounds, 270f, -180f)
        arcPath.arcTo(innerBounds, 90f, 180f)
        arcPath.arcTo(outerBounds, 270f, 180f)
        arcPath.arcTo(innerBounds, 90f, -180f)

        outerBounds.inset(-spacing, -spacing)
    }

    /**
     * RedrawOnChange calls this, so it is public. It rebuilds a sector's inner bounds and path
     * only when spacing or innerRadius differ from the values the sector last used.
     */
    fun updateSectors() {
        for (sector in sectors.values) {
            sector.colorIndex = if (sector.state === PieChartSector.SectorState.SELECTED) {
                selectedColor
            } else {
                color
            }
            sector.labelIndex = backgroundColor
            val arcSpacing = spacing
            if (sector.boundsInset != arcSpacing) {
                if (sector.insetEnabled) {
                    // The old inset is undone before the new one is applied, so insets don't
                    // accumulate. With boundsInset 4 and spacing 6, the bounds grow by 4 and then
                    // shrink by 6.
                    sector.bounds.inset(-sector.boundsInset, -sector.boundsInset)
                }
                sector.boundsInset = arcSpacing
                if (sector.insetEnabled) {
                    sector.bounds.inset(arcSpacing, arcSpacing)
                }
                sector.computeInnerBounds(sector.bounds)
                sector.buildPath(sector.bounds)
            }
            val ir = innerRadius
            if (sector.innerInset != ir) {
                sector.innerInset = ir
                sector.computeInnerBounds(sector.bounds)
                sector.buildPath(sector.bounds)
            }
        }
    }

    // First pass (sorted by sweep) widens sectors below minAngle and records per-key angle corrections;
    // the second pass lays the sectors out in map order with those corrections applied.
    private fun layoutSectors() {
        var sweep: Float
        var start = 0f
        val extraAngles = mutableMapOf<String, Float>()

        // The minimum is capped at 10 degrees and at an equal share, so 40 sectors get 9 degrees
        // each.
        val minAngle = min(10f, 360f / sectors.size)
        // The order comes from each sector's current sweepAngle, left over from the previous
        // layout.
        val sectorList: List<Pair<String, PieChartSector>> = sectors.toList().sortedWith(PieSectorComparator<Pair<String, PieChartSector>>())
        var remainingSectorCount: Int = sectorList.size
        var extra = 0f
        for ((key, sector) in sectorList) {
            sweep = getFraction(key) * 360f
            val sweepExtra: Float
            // Fractions 0.01, 0.49 and 0.5 give 3.6, 176.4 and 180 degrees. The first is raised by
            // 6.4, and each of the other two pays 3.2, giving 10, 173.2 and 176.8. A sector at or
            // above minAngle that can't afford the debt keeps its own sweep. It passes the debt
            // on, less its surplus over minAngle.
            if (sweep - extra < minAngle) {
                val keyExtra = minAngle - sweep
                if (sweep < minAngle) {
                    extraAngles[key] = keyExtra
                }
                sweep = max(minAngle, sweep)
                sweepExtra = keyExtra + extra
            } else {
                extraAngles[key] = -extra
                sweepExtra = 0f
            }
            remainingSectorCount--
            if (remainingSectorCount > 0) {
                extra += sweepExtra / remainingSectorCount
            }
            sector.update(outerBounds, start, sweep)
            start += sweep
        }

        // Only this pass sets the final angles, placing the sectors from 0 degrees in model order.
        start = 0f
        for ((key, sector) in sectors) {
            sweep = getFraction(key) * 360f
            val extraAngle = extraAngles[key] ?: 0f
            sweep += extraAngle
            sector.update(outerBounds, start, sweep)
            start += sweep
        }
    }

    private fun getFraction(elementId: String) = model.getFraction(elementId)
}
