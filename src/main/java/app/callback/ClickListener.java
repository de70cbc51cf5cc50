package app.callback;

import android.view.View;

/**
 * Generated-callback form of a View.OnClickListener: onClick hands the binding's source id
 * and the clicked view to its listener.
 */
public class ClickListener implements View.OnClickListener {

    final ClickHandler mListener;

    final int mSourceId;

    public ClickListener(ClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener.onClick(mSourceId, view);
    }

    public interface ClickHandler {
        void onClick(int sourceId, View view);
    }
}
