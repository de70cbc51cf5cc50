/*
 * Abstract data binding for one checkable text row. It holds the CheckedTextView found in the
 * layout and the selectable item whose display name subclasses bind into it.
 */
package app.databinding2;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.databinding.ViewDataBinding;

import app.presentation.insights.SelectableItem;

public abstract class CheckableTextBinding extends ViewDataBinding {
    public final CheckedTextView checkedTextView;
    public SelectableItem textModel;
    public CheckableTextBinding(Object bindingComponent, View root, int localFieldCount,
            CheckedTextView checkedTextView) {
        super(bindingComponent, root, localFieldCount);
        this.checkedTextView = checkedTextView;
    }
}
