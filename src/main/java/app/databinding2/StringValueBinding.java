/*
 * Shows a SelectableItem's spinner label in a single TextView. Setting the item (variable 1) sets
 * bit 0x1, a full invalidate sets 0x2, and executeBindings writes the label when either bit is
 * set. No field is observed, so the label changes only when the item is set again or everything is
 * invalidated.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import app.presentation.insights.SelectableItem;

import com.privebex.app.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class StringValueBinding extends TitleBindingBase  {

  public StringValueBinding(DataBindingComponent bindingComponent, View root) {
    // No observable slots. The one binding slot, index 0 of mapBindings' result, is the TextView.
    super(bindingComponent, root, 0
        , (TextView) mapBindings(bindingComponent, root, 1, null, null)[0]
        );
    this.titleView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Any other variable id returns false.
      if (1 == variableId) {
        this.viewModel = (SelectableItem) variable;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
      }
      else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero observable slots, no field change is ever handled.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are copied and cleared under the lock, so a change during this pass schedules
      // another one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String viewModelSpinnerLabel = null;
    SelectableItem viewModel = this.viewModel;

    if ((dirtyFlags & 0x3L) != 0) {

        // With no item bound, the label stays null and null is passed to setText.
        if (viewModel != null) {
          // read viewModel.spinnerLabel
          viewModelSpinnerLabel = viewModel.getSpinnerLabel();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.titleView, viewModelSpinnerLabel);
    }
  }
  // dirty flag
  public  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
