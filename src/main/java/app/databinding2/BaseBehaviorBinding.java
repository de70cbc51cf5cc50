/*
 * Abstract data-binding base that only holds an InsightFooterViewModel variable and passes the
 * binding component, root view and observable slot count to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.melromex.InsightFooterViewModel;

public abstract class BaseBehaviorBinding extends ViewDataBinding {
    public InsightFooterViewModel viewModel;

    public BaseBehaviorBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
