/*
 * Shows a ToutHeader's title in one TextView. Setting a header (variable 1) sets bit 0x1, and
 * executeBindings reads the title and sets the text. No field is observed, so the text follows the
 * header only when it is set again or on a full invalidate.
 */
package app.databinding2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import app.fennebex.touts.ToutHeader;

import com.privebex.app.R;

public class TextOnlyBinding extends ItemBindingBase  {
  // views
  public final TextView titleText;

  public TextOnlyBinding(DataBindingComponent bindingComponent, View root) {
    // The base constructor receives no views, so the TextView is looked up afterwards with
    // mapBindings.
    super(bindingComponent, root, 0
        );
    // One slot, the title view at index 0.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
    this.titleText = (TextView) bindings[0];
    this.titleText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x2 is kept. It falls inside the 0x3 mask in executeBindings, so the next pass sets the text.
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
      // Only variable 1 is accepted. Setting it marks 0x1 and schedules a pass.
      if (1 == variableId) {
        this.viewModel = (ToutHeader) variable;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observable slots, so no field change marks anything.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are copied and cleared under the lock, so a change during this pass schedules
      // another one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String viewModelTitle = null;
    ToutHeader viewModel = this.viewModel;

    if ((dirtyFlags & 0x3L) != 0) {
        // With no header bound, the title stays null and null is passed to setText.
        if (viewModel != null) {
            viewModelTitle = viewModel.getTitle();
        }
        TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
    }
  }
  // dirty flag
  public  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
