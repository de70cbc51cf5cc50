package app.generated.callback;

import android.view.View;

/**
 * Generated-callback form of a View.OnClickListener: onClick hands the binding's source id
 * and the clicked view to its listener.
 */
public final class OnClickCallback implements View.OnClickListener {

    final Listener mListener;

    final int mSourceId;

    public OnClickCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener.onCallbackClick(mSourceId, view);
    }

    public interface Listener {
        void onCallbackClick(int sourceId, View view);
    }
}
