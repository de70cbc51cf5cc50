/*
 * Supplies the keys under which the superskill wizard stores its view model state and config, and
 * builds its config from an incoming key.
 */
package com.privebex.app.presentation.wizard.superskill

import com.privebex.app.domain.Behavior
import com.privebex.app.presentation.model.WizardConfig
import com.privebex.app.presentation.wizard.WizardActivity

/** Wizard for superskill behaviors. */
class SuperskillWizardActivity : WizardActivity() {
    /**
     * Both keys start with the class's toString, the word "class" plus the full class name, so
     * they differ from other wizards' keys.
     */
    companion object {
        /** Key for the view model state */
        val VIEW_MODEL_STATE_KEY = SuperskillWizardActivity::class.java.toString() + "key.viewModelState"

        /** Key for the config parameter */
        val CONFIG_KEY = SuperskillWizardActivity::class.java.toString() + "param.config"
    }

    override fun createConfig(key: String?): WizardConfig? {
        // Both branches build the same config, so every key, including null and the quick-entry
        // action, gets a superskill config.
        return when (key) {
            "com.privebex.app.wizard.QUICK_ENTRY" ->
                WizardConfig(Behavior.Type.SUPERSKILL)

            else ->
                WizardConfig(Behavior.Type.SUPERSKILL)
        }
    }

    override fun getViewModelStateKey(): String {
        return VIEW_MODEL_STATE_KEY
    }

    override fun getConfigKey(): String {
        return CONFIG_KEY
    }
}
