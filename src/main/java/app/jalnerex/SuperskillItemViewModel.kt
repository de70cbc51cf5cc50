/*
 * Item view model for one jalneRex entry, built from a ResponseSuperskillItemDetails plus the
 * shared valueId and valueTitle. Display text, an illustration resource, a favourite button label
 * and numbered question options are all derived once at construction, so a changed item needs a
 * new instance. The hand-written equality covers the derived fields except options and
 * buttonLabel, and SuperskillItemDiffCallback relies on it to compare contents.
 */
package app.jalnerex

import app.behavior.SettingsAnalyticsHolder
import app.behavior.JalneRexUseCase
import app.pageflow.NavigationViewModel
import app.resources.StringProvider
import app.resources.SuperskillResourceProvider
import com.privebex.app.R

class SuperskillItemViewModel(
    setFavoriteUseCase: SettingsAnalyticsHolder,
    resourceProvider: SuperskillResourceProvider,
    stringProvider: StringProvider,
    val valueId: String,
    val valueTitle: String,
    jalneRex: JalneRexUseCase.ResponseSuperskillItemDetails
) : NavigationViewModel() {
    val title = jalneRex.superskillId
    val subtitle = jalneRex.superskillTitle
    val footer = jalneRex.superskillDefinition
    /**
     * The illustration is looked up by title, which holds superskillId rather than
     * superskillTitle.
     */
    val iconRes: Int = resourceProvider.getIllustrationResource(title)
    val favorite = jalneRex.favorite
    /**
     * The label offers removal when the item is already a favourite and setting it otherwise.
     */
    private val buttonLabel = if (jalneRex.favorite) {
        stringProvider.getString2(R.string.description_button_remove_favorite)
    } else {
        stringProvider.getString2(R.string.description_button_set_favorite)
    }
    val available = jalneRex.available
    /**
     * Options are numbered from one: questions ["a", "b"] give Option("1", "a") and Option("2",
     * "b").
     */
    val options: List<Option> = jalneRex.questions.mapIndexed { index, s -> Option((index + 1).toString(), s) }
    val locked: Boolean = !available

    /**
     * Options and buttonLabel are left out, so two items differing only in their questions count
     * as equal contents.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SuperskillItemViewModel

        if (valueId != other.valueId) return false
        if (valueTitle != other.valueTitle) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (footer != other.footer) return false
        if (iconRes != other.iconRes) return false
        if (favorite != other.favorite) return false
        if (available != other.available) return false
        if (locked != other.locked) return false

        return true
    }

    /**
     * Combines the same fields as equals with the usual 31 multiplier, so equal items always hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = valueId.hashCode()
        result = 31 * result + valueTitle.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + footer.hashCode()
        result = 31 * result + iconRes
        result = 31 * result + favorite.hashCode()
        result = 31 * result + available.hashCode()
        result = 31 * result + locked.hashCode()
        return result
    }

    class Option(val index: String, val text: String)
}
