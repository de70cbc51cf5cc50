/*
 * Abstract base for a page layout with a close button and a DecoratedRecyclerView, exposed as
 * final fields next to a public CategorySelectionPage slot. The constructor stores both views
 * after ViewDataBinding setup.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.view.DecoratedRecyclerView;
import app.wizard.superskill.CategorySelectionPage;

public abstract class ListBinding extends ViewDataBinding {
    public CategorySelectionPage mModel;
    public final ImageButton closeButton;
    public final DecoratedRecyclerView recyclerView;
    public ListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton closeButton
        , DecoratedRecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
    }
}
