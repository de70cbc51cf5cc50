package com.privebex.app.presentation.wizard

import app.pageflow.PageFlowPageConfig

/**
 * One page of a wizard flow. [metadata] carries the category group of a category page or the
 * 1-based position of a guide page; [group] reads the same value.
 */
data class WizardPage(
    val type: Type,
    val metadata: String? = null,
    val canGoBack: Boolean = false,
    val canSkip: Boolean = false,
    val isNotSkippable: Boolean = false,
    val canFinish: Boolean = false,
    val isPlaceholder: Boolean = false,
    val hideNavigation: Boolean = false,
    val showBackButton: Boolean = true,
    val showNextButton: Boolean = true,
    val progressVisible: Boolean = true
) : PageFlowPageConfig {

    val group: String? get() = metadata

    override val isPartOfProgress: Boolean get() = progressVisible
    override val hasSaveFunctionality: Boolean get() = canFinish
    override val hasBackFunctionality: Boolean get() = canGoBack
    override val hasCloseFunctionality: Boolean get() = !hideNavigation
    override val swipeable: Boolean get() = canSkip

    enum class Type {
        MOOD_SELECTION,
        CATEGORY_SELECTION,
        BLANK,
        TOPIC_PROMPT,
        GUIDE,
        GLOBAL_GUIDE,
        INSPIRATION,
        SUPERSKILL_SELECTION,
        APPRECIATION
    }

    /**
     * Marker for the view model bound to a page.
     */
    interface ViewModel
}
