/*
 * Holds the chart's elements, derives their total once at construction and gives each element's
 * share of it. The init block sets selectedElement to the highest-valued element, the first one on
 * ties, whenever any value is positive.
 */
package app.chart

data class ChartModel @JvmOverloads constructor(
        var label: String? = null,
        var selectedElement: ChartElement? = null,
        val elements: List<ChartElement> = emptyList()
) {

    /**
     * Body properties, so the data-class equals ignores them, while copy rebuilds them through
     * init.
     */
    private val elementsById = mutableMapOf<String, ChartElement>()
    val total: Int

    init {
        var total = 0
        var maxValue = 0
        for (element in elements) {
            elementsById[element.id] = element
            total += element.value
            if (maxValue < element.value) {
                maxValue = element.value
                selectedElement = element
            }
        }
        this.total = total
    }

    fun getFraction(elementId: String): Float {

        val value = elementsById[elementId]?.value ?: 0
        // Values 1 and 3 give 0.25 and 0.75; unknown ids and a zero total give 0.
        return if (total == 0) 0f else value / total.toFloat()
    }

}
