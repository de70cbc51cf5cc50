/*
 * Supplies the keys under which the NY special wizard stores its view model state and config, and
 * builds no config from a key: createConfig returns null for every key. When the theme is
 * requested, it layers a style chosen by the config's behavior type over the base wizard theme.
 */
package com.privebex.app.presentation.wizard.nyspecial

import android.content.res.Resources
import com.privebex.app.R
import com.privebex.app.domain.Behavior
import com.privebex.app.presentation.model.WizardConfig
import com.privebex.app.presentation.wizard.WizardActivity

/**
 * Wizard for the NY special behaviors.
 */
class NYSpecialWizardActivity : WizardActivity() {

    companion object {
        /** Key for the config parameter */
        val CONFIG_KEY = NYSpecialWizardActivity::class.java.toString() + "param.config"

        /** Key for the view model state */
        val VIEW_MODEL_STATE_KEY = NYSpecialWizardActivity::class.java.toString() + "key.viewModelState"
    }

    override fun createConfig(key: String?): WizardConfig? {
        return null
    }

    override fun getViewModelStateKey(): String {
        return VIEW_MODEL_STATE_KEY
    }

    override fun getConfigKey(): String {
        return CONFIG_KEY
    }

    override fun getTheme(): Resources.Theme {
        val currentTheme = super.getTheme()

        // Passing true to applyStyle lets the chosen style override attributes the base theme
        // already set; any other behavior type returns the base theme unchanged.
        when (wizardConfig.behaviorType) {
            Behavior.Type.SPECIAL_REFLECT_BACK ->
                currentTheme.applyStyle(R.style.WizardTheme_NYReflectBack, true)

            Behavior.Type.SPECIAL_THINK_AHEAD ->
                currentTheme.applyStyle(R.style.WizardTheme_NYThinkAhead, true)

            else -> {
            }
        }

        return currentTheme
    }
}
