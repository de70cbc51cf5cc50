/*
 * Contract for one chart entry: its id keys sectors and lookups.
 */
package app.chart

interface ChartElement {

    val id: String
    val value: Int
    val label: String
}
