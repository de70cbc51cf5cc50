/*
 * Turns the combined response value sets into presentation items: one ValueSetItem per set, a
 * ValueItem per value and a SuperskillItem per pellevo entry. The only data added is the thumbnail
 * and illustration resources, looked up by item id from the resource provider.
 */
package app.pellevo.list

import app.behavior.ValueSetsSource.ResponseValueSet
import app.presentation.insights.ValueSetItem
import app.resources.SuperskillResourceProvider
import com.privebex.app.presentation.model.SuperskillItem
import com.privebex.app.presentation.model.ValueItem
import io.reactivex.functions.Function

/**
 * Runs once per upstream emission, so resource lookups repeat for every item each time either
 * source changes.
 */
class ValueSetMapper(private val resourceProvider: SuperskillResourceProvider) : Function<List<ResponseValueSet>, List<ValueSetItem>> {

	/**
	 * Keeps the order of sets, values and pellevo from the response.
	 */
	override fun apply(t: List<ResponseValueSet>) = t.map { sourceSet ->
		app.presentation.insights.ValueSetItem(
			id = sourceSet.id,
			displayTitle = sourceSet.title,
			values = sourceSet.values
				.map { value ->
					ValueItem(
						value.title,
						value.id,
						value.description,
						value.pellevo
							.map { item ->
								SuperskillItem(
									item.id,
									item.valueId,
									item.title,
									resourceProvider.getThumbResource(item.id),
                                    resourceProvider.getIllustrationResource(item.id),
									item.definition,
									item.guides,
									item.available
								)
							}
					)
				}
		)
	}
}
