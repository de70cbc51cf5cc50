/*
 * Quick-entry tout card built on BaseTout, holding an optional navigation delegate and optional
 * value and superskill ids; its performAction creates a daily check-in configuration from those
 * ids.
 */
package app.fennebex.touts

import com.privebex.app.domain.Behavior
import app.presentation.insights.BehaviorEntry
import app.pageflow.NavigationViewModel
import com.privebex.app.presentation.model.WizardConfig

data class QuickEntryToutViewModel(
        private val navigationDelegate: NavigationViewModel?,
        val valueId: String?,
        val superskillId: String?
): BaseTout() {
    override fun performAction() {
        val configuration = BehaviorEntry.StandardGroup.DailyCheckin.type
        val wizardConfig = WizardConfig(Behavior.Type.DAILY_CHECKIN_FULL, valueId, superskillId)
    }
}
