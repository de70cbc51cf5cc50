/*
 * Holds the views of a list screen, emptyButton, sortButton, retryButton and a
 * DecoratedRecyclerView, as final fields set once by the constructor, along with the mViewModel
 * variable of type WizardQuestionPage. Unlike most base bindings here, it declares no abstract
 * setViewModel.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RecyclerListBinding2 extends ViewDataBinding {
    // views
    public final android.widget.Button emptyButton;
    public final android.widget.ImageButton sortButton;
    public final android.widget.Button retryButton;
    public final com.privebex.app.presentation.view.DecoratedRecyclerView recyclerView;
    // variables
    public app.wizard.superskill.WizardQuestionPage mViewModel;

    public RecyclerListBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button emptyButton
        , android.widget.ImageButton sortButton
        , android.widget.Button retryButton
        , com.privebex.app.presentation.view.DecoratedRecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyButton = emptyButton;
        this.sortButton = sortButton;
        this.retryButton = retryButton;
        this.recyclerView = recyclerView;
    }
}
