/*
 * Abstract binding base that stores a back button, a DecoratedRecyclerView and a nested
 * BehaviorsBinding2 list header as final fields after the ViewDataBinding setup. It also holds a
 * BehaviorsViewModel field that the constructor leaves null.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.behaviors.BehaviorsViewModel;
import com.privebex.app.presentation.view.DecoratedRecyclerView;

public abstract class BehaviorsBinding extends ViewDataBinding {
    public BehaviorsViewModel viewModel;
    public final ImageButton backButton;
    public final DecoratedRecyclerView recyclerView;
    public final BehaviorsBinding2 listHeader;

    public BehaviorsBinding(Object bindingComponent, View root, int localFieldCount, DecoratedRecyclerView recyclerView, ImageButton backButton, BehaviorsBinding2 listHeader) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.backButton = backButton;
        this.listHeader = listHeader;
    }
}
