package app.generated.callback;

import app.ui.listeners.PageScrollStateListener;

/**
 * Scroll-state listener of a binding: WizardBindingImpl creates it with itself as listener and
 * source id 1. The binding declares no handler for the scroll state, so nothing is handed on.
 */
public final class PageScrollStateCallback implements PageScrollStateListener {

    public final Listener listener;

    public final int sourceId;

    public PageScrollStateCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface Listener {
    }
}
