/*
 * Abstract binding base for a single title text view, with a nullable selectable item as the model
 * for a subclass to bind to it.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.presentation.insights.SelectableItem;

public abstract class TextBinding extends ViewDataBinding {

    public TextBinding(Object _bindingComponent, View _root, int _localFieldCount,
     TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }
    @NonNull
    public final TextView titleText;
    @Nullable
    public SelectableItem mModel;
}
