/*
 * Turns one value, plus the user's favorites and subscription, into a ResponseValue for a
 * three-source combine; each superskill becomes a ResponseSuperskill with favorite and available
 * flags.
 */
package app.behavior

import app.data.SkillValue
import app.data.Subscription
import com.privebex.app.domain.SuperskillIdentifier
import io.reactivex.functions.Function3

class ValueMapper(private val valueId: String):
	Function3<SkillValue, List<SuperskillIdentifier>, Subscription, ValueUseCase.ResponseValue> {

	override fun apply(value: SkillValue, favorites: List<SuperskillIdentifier>, subscription: Subscription): ValueUseCase.ResponseValue {
		// Maps value.pellevo, not activePellevo, in their existing order.
		val filteredPellevo = value.pellevo.map { superskill ->
			val favorite = favorites.contains(SuperskillIdentifier(valueId, superskill.id))
			// favorite is looked up with the mapper's own valueId, while available uses the
			// superskill's valueId.
			val available = subscription.includes(superskill.valueId, superskill.id)
			with (superskill) {
				// Inside with, valueId resolves to superskill.valueId, because the innermost
				// receiver takes precedence over the mapper's field.
				ValueUseCase.ResponseSuperskill(valueId, id, title, definition, question, questionHint, guides,
					dailyReflectionInspiration, inspirationTexts, appreciation, favorite, available)
			}
		}
		// The response id comes from value.valueId, not from the constructor's valueId.
		return ValueUseCase.ResponseValue(value.valueId, value.title, value.description, filteredPellevo)
	}

}
