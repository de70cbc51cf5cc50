/*
 * Orders (key, sector) pairs by the sector's sweepAngle, ascending; any other element type fails
 * the cast.
 */
package app.chart

import com.privebex.app.presentation.view.statistics.PieChartSector

class PieSectorComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val s1: PieChartSector = (o1 as Pair<*, *>).second as PieChartSector
            val s2: PieChartSector = (o2 as Pair<*, *>).second as PieChartSector
            return compareValues(s1.sweepAngle, s2.sweepAngle)
        }
    }
