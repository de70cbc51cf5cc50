/*
 * Abstract data-binding base that only holds a GuideInsightViewModel variable and passes the
 * binding component, root view and observable slot count to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.guide.ui.GuideInsightViewModel;

public abstract class BaseGuidePageBinding extends ViewDataBinding {
    public GuideInsightViewModel viewModel;

    public BaseGuidePageBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
