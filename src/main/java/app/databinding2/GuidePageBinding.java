/*
 * Abstract binding base that adds only a GuidePageViewModel field, left null by the constructor,
 * to the ViewDataBinding setup.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.guide.GuidePageViewModel;

public abstract class GuidePageBinding extends ViewDataBinding {
    public GuidePageViewModel viewModel;

    public GuidePageBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
