/*
 * Binds a MelroMexViewModel to a coordinator layout that holds a recycler view and an included
 * toolbar layout with its own child binding. A change to the items observable or a new view model
 * sets bits in dirtyFlags. executeBindings then refreshes the list, hands the view model to the
 * toolbar binding and ends each pass by running the toolbar's pending bindings. invalidateAll and
 * hasPendingBindings also reach into the toolbar, so parent and child refresh and report together.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.databinding.ViewBindingAdapters;
import app.melromex.MelroMexItem;

import com.privebex.app.R;
import com.privebex.app.presentation.melromex.MelroMexViewModel;
import com.privebex.app.presentation.view.DecoratedRecyclerView;

/**
 * Binds a MelroMexViewModel to a list screen with an included toolbar. Bit 0 (0x1) tracks
 * items, bit 1 (0x2) the view model, and bit 2 (0x4) a full refresh.
 */
public class MelroMexBinding extends MelroMexBindingBase  {
  /**
   * Four slots: 0 the coordinator layout, 1 the recycler view, 2 the included toolbar binding, and
   * 3 the touch overlay mapped by id below.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
  public static final SparseIntArray sViewsWithIds;
  static {
    // Puts the included toolbar layout into slot 2 under the root view at index 0, so mapBindings
    // creates its binding object there.
    sIncludes.setIncludes(0, new String[] {"behavior_details_toolbar"}, new int[] {2}, new int[] {R.layout.behavior_details_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.touch_overlay, 3);
  }
  // views
  public final CoordinatorLayout coordinatorLayout;
  public final MelroMexButtonsBinding includedToolbar;

  public MelroMexBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private MelroMexBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, for the items field handled in onFieldChange.
    super(bindingComponent, root, 1
        , (DecoratedRecyclerView) bindings[1], (View) bindings[3]
        );
    this.coordinatorLayout = (CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    this.includedToolbar = (MelroMexButtonsBinding) bindings[2];
    if (this.includedToolbar != null) {
      // the included layout's binding is owned by this one
      setContainedBinding(this.includedToolbar);
    }
    this.recyclerView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
    }
    // The toolbar is invalidated as well, so a full refresh here also redraws the included layout.
    includedToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the toolbar counts as pending work for this binding.
    if (includedToolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Bit 0x2 falls inside both the 0x7 and 0x6 masks, so a new view model refreshes the list
      // and the toolbar.
      if (4 == variableId) {
        this.melroMexViewModel = (MelroMexViewModel) variable;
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
        return onChangeViewModelItems((ObservableField<java.util.List<MelroMexItem>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelItems(ObservableField<java.util.List<MelroMexItem>> ViewModelItems, int fieldId) {
    // Only fieldId 0, a whole-value change, sets 0x1. That bit matches the 0x7 blocks but not 0x6,
    // so the toolbar keeps its view model and only the list is rebuilt.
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
    synchronized(this) {
      // The bits are copied and cleared under the lock, so a change during this pass schedules
      // another pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.util.List<MelroMexItem> viewModelItemsGet = null;
    MelroMexViewModel viewModel = this.melroMexViewModel;
    ObservableField<java.util.List<MelroMexItem>> viewModelItems = null;

    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
          // read viewModel.items
          viewModelItems = viewModel.getItems();
        }
        // Moves the slot 0 listener to the current items field, or drops it when the view model or
        // field is null.
        updateRegistration(0, viewModelItems);

        if (viewModelItems != null) {
          // read viewModel.items.get()
          viewModelItemsGet = viewModelItems.get();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
        this.includedToolbar.setViewModel(viewModel);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // Receives null items when no view model is bound.
        ViewBindingAdapters.setItemsAndHeader2(this.recyclerView, viewModelItemsGet, viewModel);
    }
    // batch finished
    executeBindingsOn(this.includedToolbar);
  }
  // dirty flag
  public  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.items
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
