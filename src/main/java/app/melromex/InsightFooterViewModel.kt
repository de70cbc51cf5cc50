/*
 * Footer row for one guide, holding the guide id and a click listener that accepts a String.
 */
package app.melromex

import app.pageflow.OnItemClickListener

class InsightFooterViewModel(
        val guideId: String,
        val callback: OnItemClickListener<in String>
) : MelroMexItem() {

    override fun toString(): String {
        return "InsightFooterViewModel@${hashCode()}{ guide: '${guideId}'}"
    }
}
