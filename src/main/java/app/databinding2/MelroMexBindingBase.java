/*
 * Abstract binding base whose constructor takes the recycler view and then the divider view and
 * stores them in final fields; the int argument goes unchanged to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.melromex.MelroMexViewModel;
import com.privebex.app.presentation.view.DecoratedRecyclerView;

/**
 * Base for the behavior details layout, a list plus a divider. melroMexViewModel starts
 * null.
 */
public abstract class MelroMexBindingBase extends ViewDataBinding {

    public final View divider;

    public final DecoratedRecyclerView recyclerView;

    public MelroMexViewModel melroMexViewModel;

    public MelroMexBindingBase(Object obj, View view, int i, DecoratedRecyclerView decoratedRecyclerView, View view2) {
        super(obj, view, i);
        this.recyclerView = decoratedRecyclerView;
        this.divider = view2;
    }
}
