package com.privebex.app.databinding.listener;

import com.privebex.app.presentation.view.SelectableConstraintLayout;

/**
 * Selected-state listener of a binding: SelectableItemBinding creates it with itself as binding
 * and source id 1, and SelectableConstraintLayout reads the binding back.
 */
public final class SelectionListener implements SelectableConstraintLayout.SelectedStateListener {

    public final SelectionHandler binding;

    public final int sourceId;

    public SelectionListener(SelectionHandler binding, int sourceId) {
        this.binding = binding;
        this.sourceId = sourceId;
    }

    public interface SelectionHandler {
    }
}
