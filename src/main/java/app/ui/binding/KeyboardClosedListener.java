package app.ui.binding;

import com.privebex.app.presentation.view.KeyboardTrackingEditText;

/**
 * Generated-callback form of a KeyboardTrackingEditText.KeyboardClosedListener: onKeyboardClosed
 * hands the binding's source id to its listener.
 */
public class KeyboardClosedListener implements KeyboardTrackingEditText.KeyboardClosedListener {

    final KeyboardClosedHandler mListener;

    final int mSourceId;

    public KeyboardClosedListener(KeyboardClosedHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onKeyboardClosed() {
        mListener.onKeyboardClosed(mSourceId);
    }

    public interface KeyboardClosedHandler {
        void onKeyboardClosed(int sourceId);
    }
}
