/*
 * Combines four sources (values, favorites, subscription and category mappings) into one list of
 * ResponseSuperskill. Each active superskill of each value becomes one entry marked favorite and
 * available. An entry is kept only if it has a mapping that matches every filter, and available
 * entries are placed first.
 */
package app.behavior

import app.data.SkillValue
import app.data.Subscription
import app.data.SuperskillCategoryMapping
import com.privebex.app.domain.SuperskillIdentifier
import io.reactivex.functions.Function4

class SuperskillCombiner(
	private val superskillUseCase: SuperskillUseCase,
	private val filters: Map<String, String>):
	Function4<List<SkillValue>, List<SuperskillIdentifier>, Subscription, List<SuperskillCategoryMapping>, List<SuperskillUseCase.ResponseSuperskill>> {

	override fun apply(values: List<SkillValue>, favorites: List<SuperskillIdentifier>, subscription: Subscription, mappings: List<SuperskillCategoryMapping>): List<SuperskillUseCase.ResponseSuperskill> {
		val filteredValues = ArrayList<SuperskillUseCase.ResponseSuperskill>()
		// Only activePellevo are mapped; valueTitle comes from the owning value.
		values.forEach { value ->
			val filtered = value.activePellevo.map { superskill ->
				SuperskillUseCase.ResponseSuperskill(
					superskill.valueId,
					superskill.id,
					superskill.title,
					superskill.thinkAheadTitle,
					superskill.reflectBackTitle,
					value.title,
					superskill.definition,
					superskill.question,
					superskill.questionHint,
					superskill.getVisibleGuides(),
					superskill.inspirationTexts,
					superskill.appreciation,
					favorites.contains(SuperskillIdentifier(superskill.valueId, superskill.id)),
					subscription.includes(superskill.valueId, superskill.id))
			}
			// Entries are appended value by value, so before sorting they follow value order and
			// then each value's superskill order.
			filteredValues.addAll(filtered)
		}
		// mappings is searched linearly for each entry, and a match needs both valueId and id to
		// be equal.
		return filteredValues.filter { filteredValue ->
			val mapping = mappings.find { it.valueId == filteredValue.valueId && it.superskillId == filteredValue.id }
			// An empty filters map keeps every entry that has a mapping, and an entry with no
			// mapping is always dropped; with filters {a: b}, only entries whose mapping
			// isInCategory(a, b) are kept.
			mapping != null && filters.all { filter -> mapping.isInCategory(filter.key, filter.value) }
		}.sortedWith(AvailabilityComparator())
	}

}
