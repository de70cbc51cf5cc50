package com.privebex.app.presentation.behaviorcommon

import core.shared.app.presentation.behaviorcommon.BehaviorContextMenuContainerViewModel

/**
 * Wraps opening the context menu as a no-argument callback.
 */
class ShowContextMenuAction(private val holder: BehaviorContextMenuContainerViewModel): () -> Unit {

    override fun invoke() {
        holder.openContextMenu()
    }

}
