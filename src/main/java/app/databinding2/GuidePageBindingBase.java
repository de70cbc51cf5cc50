/*
 * Abstract binding base for a guide page layout. The constructor passes obj, view and the int to
 * ViewDataBinding and stores the close button, container, recycler, title and divider views handed
 * in by a subclass.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.guide.GuidePageViewModel;
import com.privebex.app.presentation.view.DecoratedRecyclerView;

public abstract class GuidePageBindingBase extends ViewDataBinding {

    public final ImageButton closeButton;

    public final ConstraintLayout container;

    public final DecoratedRecyclerView recyclerView;

    public final TextView titleView;

    public final View divider;

    /**
     * Not assigned in this class, so it stays null until something sets it.
     */
    public GuidePageViewModel guidePageViewModel;

    public GuidePageBindingBase(Object obj, View view, int i, ImageButton imageButton, ConstraintLayout constraintLayout, DecoratedRecyclerView decoratedRecyclerView, TextView textView, View view2) {
        super(obj, view, i);
        this.closeButton = imageButton;
        this.container = constraintLayout;
        this.recyclerView = decoratedRecyclerView;
        this.titleView = textView;
        this.divider = view2;
    }
}
