/*
 * Draws a bar chart in the left half of the padded width, with an optional label drawn at the top
 * and, to the right of the chart, the selected element's percentage above its caption. The drawing
 * of the chart itself is left to a ChartRenderer, which receives the model and the chartBounds
 * rectangle; the view observes the renderer's notifier and schedules a redraw on each
 * notification. layoutLabel and layoutElements build the StaticLayouts from one shared TextPaint,
 * and they are rerun in onMeasure, onSizeChanged and onDraw. onSizeChanged derives square chart
 * bounds below the label.
 */
package com.privebex.app.presentation.view.statistics

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.privebex.app.R
import app.databinding.buildStaticLayout

import app.chart.BarChartRenderer
import app.chart.ChartGestureListener
import app.chart.ChartModel
import app.chart.ChartRenderer
import app.chart.SimpleChartElement

import java.util.Observable
import java.util.Observer

import kotlin.math.roundToInt

/**
 * Displays a bar chart in wide mode.
 */
class StatisticsChartViewWide(context: Context, attrs: AttributeSet?) : View(context, attrs, 0, 0), Observer {

    /*
     * Rendering
     */

    /**
     * Bounds of the chart rendering module.
     */
    private val chartBounds = RectF()

    /**
     * Shared by all texts: each span writes its own measure or draw state into this paint right
     * before use, so the last span applied decides how text is measured.
     */
    private val textPaint = TextPaint().apply {
        isAntiAlias = true
    }

    /**
     * Null until setChartRendering runs in init; while null, onDraw draws only the texts.
     */
    internal var chartRenderer: ChartRenderer? = null

    internal var chartModel: ChartModel? = null

    private var label: String? = null

    /**
     * The label to be used when no value is selected. Default is a "no entry" message.
     */
    var emptyLabel: CharSequence = resources.getString(R.string.statistics_no_entry_label)
        set(value) {
            // Skipping equal values avoids rebuilding the layouts and redrawing for nothing.
            if (field == value) return
            field = value
            layoutLabel()
            invalidate()
        }

    private var labelLayout: StaticLayout? = null
    private var valueLayout: StaticLayout? = null
    /**
     * Assigned by layoutElements in init, so it exists before onDraw or onMeasure read its height.
     */
    private lateinit var elementLabelTextLayout: StaticLayout

    /*
     * Text Appearance
     */

    private val labelSpan : TextAppearanceSpan
    private val valueSpan : TextAppearanceSpan
    private val elementLabelSpan : TextAppearanceSpan

    /*
     * Geometry
     */

    private val graphPadding = context.resources.getDimensionPixelSize(R.dimen.statistics_chart_graph_padding)

    /**
     * 24 density-independent pixels converted to pixels, e.g. 63 px at density 2.625.
     */
    private val labelLeftMarginInPixels: Int get() {
        return (24f * context.resources.displayMetrics.density).roundToInt()
    }

    /*
     * User-interaction
     */

    private val gestureListener = ChartGestureListener(this)
    private val gestureDetector = GestureDetector(context, gestureListener)

    /**
     * Sets the label to be used. Default is null.
     */
    private fun setLabel(label: String?) {
        if (this.label == label) return
        this.label = label
        layoutLabel()
    }

    /**
     * Returns the width available to the texts at the right of the chart.
     *
     * @param totalWidth the available width for this view.
     */
    fun getContentWidth(totalWidth: Int): Int {
        // Half the padded width less the left margin, e.g. totalWidth 1080, no padding, density
        // 2.625: 540 - 63 = 477.
        return (totalWidth - paddingLeft - paddingRight).toFloat().times(0.5f).toInt() - labelLeftMarginInPixels
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.StatisticsChartView)
        try {
            // All three spans read attribute index 4, and each falls back to its own text
            // appearance when that attribute is absent. They must be set before setLabel and the
            // emptyLabel setter run, since both lay out text with these spans.
            labelSpan = a.getResourceId(4, R.style.TextAppearance_Tagline).let {
                TextAppearanceSpan(context, it)
            }
            valueSpan = a.getResourceId(4, R.style.TextAppearance_Title_3).let {
                TextAppearanceSpan(context, it)
            }
            elementLabelSpan = a.getResourceId(4, R.style.TextAppearance_Title_4_Slim).let {
                TextAppearanceSpan(context, it)
            }

            setLabel(a.getString(3))
            // A missing attribute keeps the default message already held by emptyLabel.
            emptyLabel = a.getString(2) ?: emptyLabel
        } finally {
            a.recycle()
        }

        textPaint.isAntiAlias = true

        layoutLabel()

        // This first call is what initialises elementLabelTextLayout.
        layoutElements()

        val emptyColor = resources.getColor(R.color.chartEmpty, context.theme)
        val selectedColor = resources.getColor(R.color.chartSelected, context.theme)
        val nonSelectedColor = resources.getColor(R.color.chartNormal, context.theme)
        val decorationColor = resources.getColor(R.color.background, context.theme)
        // chartModel is still null here, so the renderer gets no model until setChartModel is
        // called.
        setChartRendering(
                BarChartRenderer(
                        selectedColor = selectedColor,
                        color = nonSelectedColor,
                        emptyColor = emptyColor,
                        backgroundColor = decorationColor,
                        spacing = resources.displayMetrics.density.times(2f),
                        innerRadiusFraction = .5f))

        // Supplies a three-element sample model so the layout editor preview shows bars and a
        // caption.
        if (isInEditMode) {
            setChartModel(ChartModel("Stats", null, arrayListOf(
                    SimpleChartElement("1", "aaa", 1),
                    SimpleChartElement("2", "bbb", 3),
                    SimpleChartElement("3", "ccc", 6))))
        }
    }

    /**
     * reset also clears anti-aliasing, so it is turned back on before the paint is returned.
     */
    fun resetTextPaint(): TextPaint {
        textPaint.reset()
        textPaint.isAntiAlias = true
        return textPaint
    }

    /**
     * The default width is the whole padded width; onDraw and onMeasure pass the narrower content
     * width instead.
     */
    fun layoutElements(totalWidth: Int = width - paddingLeft - paddingRight) {
        val chartModelFn = chartModel
        val selection = chartModelFn?.selectedElement

        val valueLabel: CharSequence
        val elementLabel: CharSequence?

        if (chartModelFn != null && selection != null) {
            // Show the selected percentage to value.
            val percent = chartModelFn.getFraction(selection.id) * 100
            // With more than one element, tiny and near-full shares are clamped: fraction 0.003
            // gives 0.3, shown as "< 1%"; 0.996 gives "> 99%"; 0.42 gives "42%". A single element
            // always shows the rounded value, e.g. "100%".
            elementLabel = if (percent < .5f && chartModelFn.elements.size > 1) { "< 1%" } else if (percent > 99.5f && chartModelFn.elements.size > 1) { "> 99%" } else { "${percent.roundToInt()}%" }
            valueLabel = selection.label
        } else {
            // Nothing is selected, show empty message.
            elementLabel = null
            valueLabel = emptyLabel
        }

        if (elementLabel != null) {
            // The percentage text goes into valueLayout and is measured with valueSpan, while the
            // caption is measured with elementLabelSpan.
            valueSpan.updateMeasureState(textPaint)
            // The layout is as wide as the text but capped at totalWidth, so only text that is too
            // long wraps.
            val elementLabelWidth = textPaint.measureText(elementLabel.toString()).roundToInt().coerceAtMost(totalWidth)
            valueLayout = buildStaticLayout(elementLabel, textPaint, elementLabelWidth)
        } else {
            valueLayout = null
        }

        elementLabelSpan.updateMeasureState(textPaint)
        val valueLabelWidth = textPaint.measureText(valueLabel.toString()).roundToInt().coerceAtMost(totalWidth)
        elementLabelTextLayout = buildStaticLayout(valueLabel, textPaint, valueLabelWidth)
    }

    fun layoutLabel(totalWidth: Int = width - paddingLeft - paddingRight) {
        val label = label
        if (label != null) {
            labelSpan.updateMeasureState(textPaint)
            val labelWidth = textPaint.measureText(label).roundToInt().coerceAtMost(totalWidth)
            labelLayout = buildStaticLayout(label, textPaint, labelWidth)
        } else {
            labelLayout = null
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The label is drawn at the canvas origin, before any translation.
        labelLayout?.run {
            resetTextPaint()
            labelSpan.updateDrawState(textPaint)
            draw(canvas)
        }

        // Layout text for the selected entry.
        val contentWidth = getContentWidth(width)
        // Layouts are rebuilt on every frame so a changed selection shows up on the next draw.
        layoutElements(contentWidth)
        layoutLabel(contentWidth)

        val labelHeight = valueLayout?.height ?: 0
        val captionHeight = elementLabelTextLayout.height
        val totalDetailsHeight = labelHeight + captionHeight

        canvas.save()
        // Moves the origin to the right of the chart plus the margin and centres the text block on
        // the chart, e.g. centerY 300 with heights 60 + 40 puts the top at 250.
        canvas.translate((chartBounds.right + labelLeftMarginInPixels.toFloat()), chartBounds.centerY() - (totalDetailsHeight / 2))

        // Draw selected label.
        valueLayout?.run {
            resetTextPaint()
            valueSpan.updateDrawState(textPaint)
            draw(canvas)
            // Shifts down by the percentage height so the caption is drawn beneath it.
            canvas.translate(0f, height.toFloat())
        }

        // Draw element title.
        resetTextPaint()
        elementLabelSpan.updateDrawState(textPaint)
        elementLabelTextLayout.draw(canvas)

        // Restoring first lets the renderer draw in the view's own coordinates.
        canvas.restore()

        // Finally chart itself.
        chartRenderer?.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // With no width constraint the screen width minus padding is used.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            widthSize = context.resources.displayMetrics.widthPixels - paddingLeft - paddingRight;
        }

        // Layout text for the selected entry.
        val contentWidth = getContentWidth(widthSize)
        layoutElements(contentWidth)
        layoutLabel(contentWidth)

        val topHeight = (labelLayout?.height ?: 0) + paddingTop
        // Chart height equals half the padded width, the same as the square side used in
        // onSizeChanged.
        val chartHeight = ((widthSize - paddingLeft).toFloat() - paddingRight).times(0.5f).toInt()

        setMeasuredDimension(widthSize, topHeight + chartHeight + graphPadding + paddingBottom)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Side length of the square chart area: half of the padded width.
        val contentWidth = ((w - paddingLeft).toFloat() - paddingRight).times(0.5f)

        // Set bounds to the chart, assuming it will be at the top
        val startX = paddingLeft.toFloat()
        val labelLayoutFn = labelLayout
        // When a label exists, the chart starts below it with graphPadding in between.
        val startY = if (labelLayoutFn != null) { paddingTop + labelLayoutFn.height + graphPadding } else { paddingTop }
        chartBounds.set(startX, startY.toFloat(), startX + contentWidth, startY + contentWidth)

        chartRenderer?.setBounds(chartBounds)

        // Layout text for the selected entry.
        layoutElements()
        layoutLabel()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    fun setChartModel(chartModel: ChartModel) {
        this.chartModel = chartModel

        chartRenderer?.model = chartModel

        layoutElements()
        invalidate()
    }

    fun setChartRendering(chartRendering: ChartRenderer) {
        // Stops notifications from a renderer being replaced.
        chartRenderer?.notifier?.deleteObserver(this)

        this.chartRenderer = chartRendering
        chartRendering.setBounds(chartBounds)
        chartRendering.notifier.addObserver(this)
        invalidate()
    }

    override fun update(observable: Observable, arg: Any?) {
        // Redraws on the next animation frame instead of immediately.
        postInvalidateOnAnimation()
    }

}
