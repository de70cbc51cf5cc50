package com.privebex.app.databinding.listener;

/**
 * CheckedChangeListener under the name the bindings of this package use; the work is done by
 * app.binding.callback.CheckedChangeListener.
 */
public final class CheckedChangeListener extends app.binding.callback.CheckedChangeListener {

    public CheckedChangeListener(CheckedChangeHandler listener, int sourceId) {
        super(listener, sourceId);
    }
}
