/*
 * Base binding for a wizard screen. header is itself a nested ProgressControlsBinding, so its
 * views are reached through that object, and pager is a SwipelessViewPager. The WizardViewModel
 * variable is set through the abstract setViewModel.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.view.SwipelessViewPager;

public abstract class WizardBinding2 extends ViewDataBinding {
    // views
    public final ProgressControlsBinding header;
    public final SwipelessViewPager pager;
    // variables
    public com.privebex.app.presentation.wizard.WizardViewModel mViewModel;

    public WizardBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , app.databinding2.ProgressControlsBinding header
        , com.privebex.app.presentation.view.SwipelessViewPager pager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.pager = pager;
    }

    public abstract void setViewModel(com.privebex.app.presentation.wizard.WizardViewModel viewModel);
}
