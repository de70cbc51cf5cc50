package app.main.core.binding.callback;

import app.presentation.text.EditorActionCallback;

/**
 * Editor action callback of a binding: SearchBarBinding creates it with itself as listener and
 * source id 1, and EditorActionListener reads the listener back.
 */
public final class ActionHandler implements EditorActionCallback {

    public final Callback listener;

    public final int sourceId;

    public ActionHandler(Callback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    public interface Callback {
        void onAction(int sourceId);
    }
}
