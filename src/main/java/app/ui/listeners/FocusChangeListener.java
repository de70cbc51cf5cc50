package app.ui.listeners;

/**
 * FocusChangeListener under the name the bindings of this package use; the work is done by
 * app.ui.binding.FocusChangeListener.
 */
public final class FocusChangeListener extends app.ui.binding.FocusChangeListener {

    public FocusChangeListener(FocusChangeHandler listener, int sourceId) {
        super(listener, sourceId);
    }
}
