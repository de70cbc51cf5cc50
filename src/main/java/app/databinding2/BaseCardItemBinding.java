/*
 * Abstract data-binding base for a card with an icon and two texts. It stores the views a subclass
 * passes in as final fields and exposes a StartWizardToutViewModel variable for binding.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.fennebex.touts.StartWizardToutViewModel;

public abstract class BaseCardItemBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final TextView titleView;
    public final TextView taglineView;

    public StartWizardToutViewModel viewModel;

    public BaseCardItemBinding(Object bindingComponent, View view, int localFieldCount, ImageView iconView, TextView titleView, TextView taglineView) {
        super(bindingComponent, view, localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.taglineView = taglineView;
    }
}
