/*
 * Abstract data binding for a screen with a tab bar and a decorated recycler view. It keeps both
 * views and the view model bound to them; the views are fixed at construction, and the view model
 * field stays null until set.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.pellevo.PellevoViewModel;
import com.privebex.app.presentation.view.DecoratedRecyclerView;
import com.google.android.material.tabs.TabLayout;

public abstract class PellevoBinding extends ViewDataBinding {
    public final DecoratedRecyclerView recyclerView;
    public final TabLayout tabLayout;
    public PellevoViewModel viewModel;
    public PellevoBinding(Object bindingComponent, View root, int localFieldCount,
            DecoratedRecyclerView recyclerView, TabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
    }
}
