/*
 * Converts superskill responses into SuperskillItems by looking up thumbnail and illustration
 * resources by id, in the same way as SuperskillCombiner.
 */
package app.home.daily

import com.privebex.app.presentation.model.SuperskillItem
import app.resources.SuperskillResourceProvider
import com.privebex.app.usecase.HomeDailyUseCase
import io.reactivex.functions.Function

class SuperskillItemMapper(
        private val resourceProvider: SuperskillResourceProvider
) : Function<List<HomeDailyUseCase.ResponseSuperskill>, List<SuperskillItem>> {

    /**
     * Returns a new list of the same length and order as the input; an empty list yields an empty
     * list.
     */
    override fun apply(pellevo: List<HomeDailyUseCase.ResponseSuperskill>) = with(pellevo) {

        map { superskill: HomeDailyUseCase.ResponseSuperskill ->

            val thumbResource = resourceProvider.getThumbResource(superskill.id)
            val illustrationResource = resourceProvider.getIllustrationResource(superskill.id)

            // All other fields are copied from the response as they are.
            SuperskillItem(superskill.id,
                    superskill.valueId,
                    superskill.title,
                    thumbResource,
                    illustrationResource,
                    superskill.definition,
                    superskill.guides,
                    superskill.available)
        }
    }
}
