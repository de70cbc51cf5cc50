/*
 * Tout card describing a special behavior entry: its type, an optional wizard configuration and
 * behavior id, a content description string and a drawable resource for its image. Its
 * performAction does nothing.
 */
package app.fennebex.touts

import androidx.annotation.DrawableRes
import com.privebex.app.domain.Behavior
import app.pageflow.NavigationViewModel
import com.privebex.app.presentation.base.recyclerview.CardItem
import com.privebex.app.presentation.model.WizardConfig

data class SpecialToutViewModel(
        val type: Behavior.Type?,
        private val navigationDelegate: NavigationViewModel?,
        val wizardConfig: WizardConfig?,
        val behaviorId: String?,
        val contentDescription: String,
        @DrawableRes val imageResId: Int
): BaseToutItem(), CardItem {
    override fun performAction() {

    }
}
