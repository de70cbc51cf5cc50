/*
 * Wizard screen for the daily check-in. It supplies its own state and config keys, and maps the
 * quick entry config key to a full daily check-in WizardConfig, returning null for any other key.
 */
package com.privebex.app.presentation.wizard.dailycheckin

import com.privebex.app.domain.Behavior
import com.privebex.app.presentation.model.WizardConfig
import com.privebex.app.presentation.wizard.WizardActivity

class DailyCheckinWizardActivity : WizardActivity() {
    override fun getViewModelStateKey() = VIEW_MODEL_STATE_KEY

    override fun getConfigKey() = CONFIG_PARAM_KEY

    /**
     * Only the exact quick entry string produces a config; null or any other key yields null.
     */
    override fun createConfig(key: String?) = when (key) {
        "com.privebex.app.wizard.QUICK_ENTRY" -> WizardConfig(
            Behavior.Type.DAILY_CHECKIN_FULL)
        else -> null
    }

    companion object {
        /**
         * Class.toString() adds a "class " prefix, so the key reads "class
         * com.privebex…DailyCheckinWizardActivityparam.config", with no separator before the
         * suffix.
         */
        val CONFIG_PARAM_KEY = "${DailyCheckinWizardActivity::class.java.toString()}param.config"

        val VIEW_MODEL_STATE_KEY = "${DailyCheckinWizardActivity::class.java.toString()}key.viewModelState"
    }
}
