package app.ui.binding;

import android.view.View;

/**
 * Generated-callback form of a View.OnFocusChangeListener: onFocusChange hands the binding's
 * source id, the view and its focus state to its listener.
 */
public class FocusChangeListener implements View.OnFocusChangeListener {

    final FocusChangeHandler mListener;

    final int mSourceId;

    public FocusChangeListener(FocusChangeHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        mListener.onFocusChange(mSourceId, view, hasFocus);
    }

    public interface FocusChangeHandler {
        void onFocusChange(int sourceId, View view, boolean hasFocus);
    }
}
