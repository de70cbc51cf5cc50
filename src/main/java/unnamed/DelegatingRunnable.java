/*
 * An RxJava Action that chooses its effect from kind: 0 disposes the target Disposable, and 1
 * completes the target Subject.
 */
package unnamed;

public final class DelegatingRunnable implements io.reactivex.functions.Action {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        int kind1 = kind;
        if (kind1 != 0) {
            if (kind1 != 1) {
                throw null;
            }
            ((io.reactivex.subjects.Subject<?>) target).onComplete();
            return;
        }
        ((io.reactivex.disposables.Disposable) target).dispose();
    }

    /**
     * The target must have the type that kind expects, and the cast is only checked when run is
     * called.
     */
    public DelegatingRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
