/*
 * Tout card for starting a wizard, with an optional tagline, title and WizardConfig plus a
 * drawable icon; performAction does nothing.
 */
package app.fennebex.touts

import androidx.annotation.DrawableRes
import app.pageflow.NavigationViewModel
import com.privebex.app.presentation.model.WizardConfig

data class StartWizardToutViewModel(
    private val navigationDelegate: NavigationViewModel?,
        val wizardConfig: WizardConfig?,
        val tagline: String?,
        val title: String?,
        @DrawableRes
        val icon: Int
) : BaseTout() {
        override fun performAction() {

        }
}
