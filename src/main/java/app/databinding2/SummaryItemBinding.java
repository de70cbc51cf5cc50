/*
 * Base binding for a summary row. It keeps its title, value and subtitle TextViews as final
 * fields, set once by the constructor, plus the BehaviorToutViewModel variable;
 * SummaryItemBindingImpl assigns mViewModel through setVariable, since no setter is declared here.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SummaryItemBinding extends ViewDataBinding {
    // views
    public final android.widget.TextView titleText;
    public final android.widget.TextView valueText;
    public final android.widget.TextView subtitleText;
    // variables
    public app.fennebex.touts.BehaviorToutViewModel mViewModel;

    public SummaryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView valueText
        , android.widget.TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
    }
}
