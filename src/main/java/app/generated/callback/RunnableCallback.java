package app.generated.callback;

/**
 * Generated-callback form of a Runnable: run() hands the binding's source id to its listener.
 */
public final class RunnableCallback implements Runnable {

    final Listener mListener;

    final int mSourceId;

    public RunnableCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void run() {
        mListener.onCallbackRun(mSourceId);
    }

    public interface Listener {
        void onCallbackRun(int sourceId);
    }
}
