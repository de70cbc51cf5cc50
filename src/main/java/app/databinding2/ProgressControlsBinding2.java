/*
 * Abstract data binding for progress controls. It keeps two image buttons, a progress bar and the
 * page flow controller they show, and requires subclasses to supply setViewModel, through which
 * the controller is stored and observed.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import app.pageflow.PageFlowController;

public abstract class ProgressControlsBinding2 extends ViewDataBinding {
    public final ImageButton playButton;
    public final ImageButton pauseButton;
    public final ProgressBar progressBar;
    public PageFlowController viewModel;
    public ProgressControlsBinding2(Object bindingComponent, View root, int localFieldCount,
            ImageButton playButton, ImageButton pauseButton, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.playButton = playButton;
        this.pauseButton = pauseButton;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(PageFlowController viewModel);
}
