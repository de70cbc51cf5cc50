/*
 * Wraps the holder's showContextMenu call as a plain no-argument callback.
 */
package com.privebex.app.presentation.behaviorcommon

import fennorel.FennoRelViewModelHolder

class ShowContextMenuAction(private val holder: FennoRelViewModelHolder): () -> Unit {

    override fun invoke() {
        holder.showContextMenu()
    }

}
