package app.databinding.listeners;

/**
 * KeyboardClosedListener under the name the bindings of this package use; the work is done by
 * app.ui.binding.KeyboardClosedListener.
 */
public final class KeyboardClosedListener extends app.ui.binding.KeyboardClosedListener {

    public KeyboardClosedListener(KeyboardClosedHandler listener, int sourceId) {
        super(listener, sourceId);
    }
}
