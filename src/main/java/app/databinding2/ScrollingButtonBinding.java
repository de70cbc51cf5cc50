/*
 * Binds a SuperskillPageViewModel to a screen with an image, a title, a scroll view and a button
 * whose click calls the view model's emitBack. Only the level field is observed: its changes set
 * bit 0x1, a new view model sets 0x2, and a full invalidate sets 0x4. executeBindings updates the
 * image for any of these bits, the title and button label for 0x2 or 0x4, and attaches the click
 * listener only for 0x4.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ObservableInt;

import app.databinding.ViewBindingAdapters;
import app.wizard.superskill.SuperskillPageViewModel;
import app.client.core.ui.handlers.ClickListener;

import com.privebex.app.R;

public class ScrollingButtonBinding extends SuperskillDetailBindingBase implements ClickListener.ClickHandler {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 4 is the scroll view, found by its id. Slots 0 to 3 are the frame layout, image, title
    // and button, as the private constructor casts them.
    sViewsWithIds.put(R.id.scroll_view, 4);
  }
  // views
  public final FrameLayout frameLayout;
  // variables
  public final View.OnClickListener onClickListener;

  public ScrollingButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ScrollingButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, for the level field.
    super(bindingComponent, root, 1
        , (Button) bindings[3], (ImageView) bindings[1], (ScrollView) bindings[4], (TextView) bindings[2]
        );
    this.button.setTag(null);
    this.imageView.setTag(null);
    this.frameLayout = (FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    this.titleView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // listeners
    onClickListener = new ClickListener(this, 1);
    // The click listener is created before this call, so the first pass can attach it to the
    // button.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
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
      // A new view model sets 0x2, which matches every block except the click-listener block,
      // which needs 0x4.
      if (4 == variableId) {
        this.viewModel = (SuperskillPageViewModel) variable;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        requestRebind();
      }
      else {
        variableSet = false;
    }
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLevelField((ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLevelField(ObservableInt ViewModelLevelField, int fieldId) {
    // Only fieldId 0, the whole-value change of an ObservableInt, marks 0x1.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The bits are copied and cleared under the lock, so a change during this pass schedules
    // another one.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String viewModelDoneButtonLabel = null;
    java.lang.String viewModelTitle = null;
    int viewModelLevelFieldGet = 0;
    SuperskillPageViewModel viewModel = this.viewModel;
    ObservableInt viewModelLevelField = null;

    if ((dirtyFlags & 0x7L) != 0) {

        // The label and title come from plain getters and are read only for 0x2 or 0x4. Example:
        // the level changes alone, so dirtyFlags is 0x1 and this test fails. Both stay null, but
        // the 0x6 block that would apply them is skipped too, so the views keep their text.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
          // read viewModel.doneButtonLabel
          viewModelDoneButtonLabel = viewModel.getDoneButtonLabel();
          // read viewModel.title
          viewModelTitle = viewModel.getTitle();
        }
        if (viewModel != null) {
          // read viewModel.levelField
          viewModelLevelField = viewModel.getLevelField();
        }
        // Re-points slot 0 at the current level field, or drops the listener when there is none.
        updateRegistration(0, viewModelLevelField);

        if (viewModelLevelField != null) {
          // read viewModel.levelField.get()
          viewModelLevelFieldGet = viewModelLevelField.get();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x4L) != 0) {
        // Attached only on a full invalidate, because the listener does not depend on the view
        // model.
        this.button.setOnClickListener(this.onClickListener);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, viewModelDoneButtonLabel);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // Runs for any of the three bits. With no view model or level field, the value passed is
        // 0.
        ViewBindingAdapters.loadImage(this.imageView, viewModelLevelFieldGet, false, false, 0.0);
    }
  }
  // callback impls
  @Override
  public final void onClick(int callbackId, View view) {
    // localize variables for thread safety
    // viewModel
    SuperskillPageViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = (viewModel) != (null);

    // The view model is read into a local first; if none is bound, the click does nothing.
    // callbackId is ignored because this binding creates only listener 1.
    if (viewModelJavaLangObjectNull) {
      viewModel.emitBack();
    }
  }
  // dirty flag
  public  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.levelField
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
