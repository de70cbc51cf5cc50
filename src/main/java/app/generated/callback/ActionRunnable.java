package app.generated.callback;

/**
 * ActionRunnable under the name the bindings of this package use; the work is done by
 * app.callback.ActionRunnable.
 */
public final class ActionRunnable extends app.callback.ActionRunnable {

    public ActionRunnable(Callback listener, int sourceId) {
        super(listener, sourceId);
    }
}
