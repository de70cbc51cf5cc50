package app.client.core.ui.handlers;

/**
 * ClickListener under the name the bindings of this package use; the work is done by
 * app.callback.ClickListener.
 */
public final class ClickListener extends app.callback.ClickListener {

    public ClickListener(ClickHandler listener, int sourceId) {
        super(listener, sourceId);
    }
}
