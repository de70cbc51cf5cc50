/*
 * Reopens the context menu or the delete dialog recorded in a saved State once the behavior has
 * been reloaded. If both were visible, the menu wins.
 */
package com.privebex.app.presentation.behaviorcommon

class RestoreStateAction(
    private val model: FennoRelViewModel,
    private val state: FennoRelViewModel.State
): () -> Unit {

    override fun invoke() = with(state) {
        if (contextMenuVisible == true) {
            model.menuState.visibleItems.value = true
        } else if (deleteDialogVisible == true) {
            model.hideDeleteDialog()
            model.deleteDialogVisible.value = true
        }
    }

}
