/*
 * Binds the main screen's progress bar and bottom navigation to a MainViewModel through three
 * observable fields. The selected item goes both ways: the view model's value is pushed into the
 * navigation, and a user's pick is written back through an inverse listener. Each rebind reads
 * only the fields whose dirty bits are set, and the full-invalidation bit also attaches that
 * listener.
 */
package app.databinding2;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.databinding.ViewBindingAdapters;

import com.privebex.app.R;
import com.privebex.app.presentation.MainViewModel;
import com.privebex.app.presentation.view.BottomNavigationView;

/**
 * Dirty bits: 1 contentVisible (the progress flag), 2 selectedItem, 4 loadingState (the bottom
 * navigation's visibility) (local ids 0 to 2), 8 the viewModel variable, 16 a full invalidation.
 */
public class MainBinding2 extends MainBinding {
    /**
     * Lists views that have an id but no expression, so mapBindings can place fragment_container
     * at index 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Writes the item picked in the bottom navigation back to the view model.
    public InverseBindingListener selectedItemListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int selectedItem = MainBinding2.this.bottomNavigation.getSelectedItem();
            MainViewModel viewModel = MainBinding2.this.mViewModel;
            if (viewModel != null) {
                ObservableInt selectedItem2 = viewModel.getSelectedItem();
                if (selectedItem2 != null) {
                    selectedItem2.set(selectedItem);
                }
            }
        }
    };

    /**
     * Holds the bits described above; invalidateAll replaces the starting value of -1 with 16
     * during construction.
     */
    public long mDirtyFlags = -1L;

    public final LinearLayout contentLayout;

    public final ProgressBar progressBar;

    static {
        sViewsWithIds.put(R.id.fragment_container, 3);
    }

    public MainBinding2(DataBindingComponent bindingComponent, View root) {
        // Maps 4 views: the root, the progress bar, the bottom navigation and the fragment
        // container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private MainBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of local observable slots, matching local ids 0 to 2.
        super(bindingComponent, root, 3, (BottomNavigationView) bindings[2], (FrameLayout) bindings[3]);
        this.bottomNavigation.setTag((Object) null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag((Object) null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (4 != variableId) {
            return false;
        }
        setViewModel((MainViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object field, int fieldId) {
        boolean changed = false;
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    return false;
                }
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                        changed = true;
                    }
                }
                return changed;
            }
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags2;
        synchronized (this) {
            mDirtyFlags2 = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MainViewModel viewModel = this.mViewModel;
        boolean viewModelLoading;
        int selectedItem;
        boolean bottomNavigationVisible;
        if ((0x1fL & mDirtyFlags2) != 0L) {
            ObservableBoolean bottomNavigationVisibleField = null;
            // 0x19 means bit 1, the view model or a full invalidation; when no view model is set,
            // the flag reads as false.
            if ((mDirtyFlags2 & 0x19L) != 0L) {
                ObservableBoolean loadingField;
                if (viewModel != null) {
                    loadingField = viewModel.getContentVisible();
                } else {
                    loadingField = null;
                }
                updateRegistration(0, loadingField);
                if (loadingField != null) {
                    viewModelLoading = loadingField.get();
                } else {
                    viewModelLoading = false;
                }
            } else {
                viewModelLoading = false;
            }
            // 0x1a adds bit 2 to the view model bits; the selected item is 0 when there is no view
            // model or no field.
            if ((mDirtyFlags2 & 0x1aL) != 0L) {
                ObservableInt selectedItemField;
                if (viewModel != null) {
                    selectedItemField = viewModel.getSelectedItem();
                } else {
                    selectedItemField = null;
                }
                updateRegistration(1, selectedItemField);
                if (selectedItemField != null) {
                    selectedItem = selectedItemField.get();
                } else {
                    selectedItem = 0;
                }
            } else {
                selectedItem = 0;
            }
            // 0x1c adds bit 4; the getLoadingState flag decides the bottom navigation and reads as
            // false without a view model.
            if ((mDirtyFlags2 & 0x1cL) != 0L) {
                if (viewModel != null) {
                    bottomNavigationVisibleField = viewModel.getLoadingState();
                }
                updateRegistration(2, bottomNavigationVisibleField);
                if (bottomNavigationVisibleField != null) {
                    bottomNavigationVisible = bottomNavigationVisibleField.get();
                } else {
                    bottomNavigationVisible = false;
                }
            } else {
                bottomNavigationVisible = false;
            }
        } else {
            bottomNavigationVisible = false;
            viewModelLoading = false;
            selectedItem = 0;
        }
        // The navigation gets its selected item before the inverse listener is attached below.
        if ((mDirtyFlags2 & 0x1aL) != 0L) {
            this.bottomNavigation.setSelectedItem(selectedItem);
        }
        if ((mDirtyFlags2 & 0x10L) != 0L) {
            // Attached only on a full invalidation, so the navigation keeps the same listener
            // across later rebinds.
            this.bottomNavigation.setSelectedItemBindingChangeListener(this.selectedItemListener);
        }
        if ((mDirtyFlags2 & 0x1cL) != 0L) {
            ViewBindingAdapters.setGone(this.bottomNavigation, bottomNavigationVisible);
        }
        if ((mDirtyFlags2 & 0x19L) != 0L) {
            // The getContentVisible flag goes to setGone for the progress bar.
            ViewBindingAdapters.setGone(this.progressBar, viewModelLoading);
        }
    }
}
