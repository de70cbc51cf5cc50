/*
 * Pairs a page's configuration with the kind of flow step requested for it.
 */
package com.privebex.app.presentation.base

import app.pageflow.PageFlowPageConfig

data class PageFlowAction<out T : PageFlowPageConfig>(val currentPage: T, val type: Type) {
    enum class Type {SHOW_NEXT_PAGE, SHOW_PREVIOUS_PAGE, SHOW_FINAL_PAGES, CLOSE, BACK, SAVE}
}
