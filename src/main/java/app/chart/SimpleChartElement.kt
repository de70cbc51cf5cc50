/*
 * Data-class ChartElement, equal when id, label and value match.
 */
package app.chart

data class SimpleChartElement(
        override val id: String,
        override val label: String,
        override val value: Int
) : ChartElement
