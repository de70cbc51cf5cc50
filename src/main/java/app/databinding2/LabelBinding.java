/*
 * Abstract data binding that holds the editable item view model bound to a label layout, for
 * subclasses to read.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.melromex.EditableItemViewModel;

public abstract class LabelBinding extends ViewDataBinding {
    public EditableItemViewModel labelModel;
    public LabelBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
