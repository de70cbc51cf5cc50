/*
 * Abstract data-binding base for a behavior item row. A subclass resolves the layered background
 * and three text views from the layout and hands them in, and this class keeps them together with
 * a BehaviorItem variable for binding.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.LayeredBackgroundImageView;
import com.privebex.app.presentation.model.BehaviorItem;

public abstract class BaseBehaviorItemBinding extends ViewDataBinding {

    public final LayeredBackgroundImageView backgroundView;
    public final TextView titleView;
    public final TextView taglineView;
    public final TextView subtitleView;

    public BehaviorItem item;

    /**
     * The views are stored in final fields, so they stay fixed for the life of the binding.
     */
    public BaseBehaviorItemBinding(Object bindingComponent, View view, int localFieldCount, LayeredBackgroundImageView backgroundView, TextView titleView, TextView taglineView, TextView subtitleView) {
        super(bindingComponent, view, localFieldCount);
        this.backgroundView = backgroundView;
        this.titleView = titleView;
        this.taglineView = taglineView;
        this.subtitleView = subtitleView;
    }
}
