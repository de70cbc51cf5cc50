/*
 * Abstract binding base that keeps one title TextView from its constructor and a SelectableItem
 * view model field, which is null until assigned.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.presentation.insights.SelectableItem;

public abstract class TitleBindingBase extends ViewDataBinding {

    public final TextView titleView;

    public SelectableItem viewModel;

    public TitleBindingBase(Object obj, View view, int i, TextView textView) {
        super(obj, view, i);
        this.titleView = textView;
    }
}
