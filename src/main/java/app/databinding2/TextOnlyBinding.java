package app.databinding2;

import android.view.View;
import android.widget.TextView;

import app.fennebex.touts.ToutHeader;

import com.privebex.app.R;

/**
 * Binds a ToutHeader to a single TextView. Bit 0 (0x1) marks the view model, and bit 1 (0x2) marks
 * a full refresh.
 */
public class TextOnlyBinding extends TextOnlyBindingBase  {
  // views
  public final TextView titleText;

  public TextOnlyBinding(g.l.e bindingComponent, View root) {
    super(bindingComponent, root, 0
        );
    final Object[] bindings = f0(bindingComponent, root, 1, null, null);
    this.titleText = (TextView) bindings[0];
    this.titleText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    b0();
  }

  @Override
  public void b0() {
    synchronized(this) {
        // Only 0x2 is kept. It falls inside the 0x3 mask in S, so the next pass sets the text.
        dirtyFlags = 0x2L;
    }
    m0();
  }

  @Override
  public boolean a0() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean n0(int variableId, Object variable)  {
    boolean variableSet = true;
      // Only id 1 is accepted. Any other id returns false.
      if (1 == variableId) {
        this.viewModel = (ToutHeader) variable;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        Q(1);
        m0();
      }
      else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean j0(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so this always returns false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void S() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String viewModelTitle = null;
    ToutHeader viewModel = this.viewModel;

    if ((dirtyFlags & 0x3L) != 0) {
        g.i.b.e.O(this.titleText, viewModelTitle);
    }
  }
  // dirty flag
  public  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
