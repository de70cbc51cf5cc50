package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Back and next buttons for behavior details. Both are fixed at construction, and the
 * MelroMexViewModel comes in through setViewModel.
 */
public abstract class MelroMexButtonsBinding extends ViewDataBinding {
    // views
    public final android.widget.ImageButton backButton;
    public final android.widget.ImageButton nextButton;
    // variables
    public com.privebex.app.presentation.melromex.MelroMexViewModel mViewModel;

    public MelroMexButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton backButton
        , android.widget.ImageButton nextButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.nextButton = nextButton;
    }

    public abstract void setViewModel(com.privebex.app.presentation.melromex.MelroMexViewModel viewModel);
}
