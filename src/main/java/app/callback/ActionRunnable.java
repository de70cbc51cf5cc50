package app.callback;

/**
 * Generated-callback form of a Runnable: run() hands the binding's source id to its listener.
 */
public class ActionRunnable implements Runnable {

    final Callback mListener;

    final int mSourceId;

    public ActionRunnable(Callback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void run() {
        mListener.onClick(mSourceId);
    }

    public interface Callback {
        void onClick(int sourceId);
    }
}
