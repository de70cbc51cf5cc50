/*
 * Drives a screen made of a TabLayout above a DecoratedRecyclerView from a PellevoViewModel.
 * executeBindings snapshots and clears the dirty flags and registers again each observable it
 * reads: slot 0 hasMultipleValueSets, 1 selectedPosition, 2 viewItems, 3 valueSets. It then
 * applies three groups of updates: app bar visibility with the list's top padding, the list items,
 * and a full rebuild of the tabs. onFieldChange maps a slot change to its dirty bit and
 * setVariable marks the view model bit, so each group runs only when one of its inputs changed.
 */
package app.databinding2;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import com.privebex.app.presentation.pellevo.PellevoViewModel;
import com.privebex.app.presentation.view.DecoratedRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.databinding.ViewBindingAdapters;
import app.ui.listeners.Labeled;
import app.ui.listeners.TabSelectedListener;
import app.presentation.insights.ValueSetItem;
import app.pellevo.list.ValueSetSection;

import java.util.List;

/**
 * Binds PellevoViewModel to the tab strip, app bar and list. Dirty bits: 1
 * hasMultipleValueSets, 2 selectedPosition, 4 viewItems, 8 valueSets, 16 viewModel, 32 everything.
 */
public class PellevoTabsBinding extends PellevoBinding {

    // Bits of the bindings that still have to be executed
    public long mDirtyFlags = -1L;
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout coordinatorLayout;

    public PellevoTabsBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings locates 4 views, which the constructor reads as index 0 coordinator, 1 app
        // bar, 2 tab layout and 3 recycler.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, null));
    }

    private PellevoTabsBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 4 passed to the superclass is the number of observable slots that onFieldChange
        // handles, 0 to 3.
        super(dataBindingComponent, view, 4, (DecoratedRecyclerView) bindings[3], (TabLayout) bindings[2]);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout = coordinatorLayout;
        coordinatorLayout.setTag(null);
        AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
        this.appBarLayout = appBarLayout;
        appBarLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.tabLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Each slot only reacts to field id 0; any other id returns false and leaves the flags
        // alone.
        if (i == 0) {
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return false;
                }
                if (i2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            } else if (i2 != 0) {
                return false;
            } else {
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            }
        } else if (i2 != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (4 != i) {
            return false;
        }
        this.viewModel = (PellevoViewModel) obj;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(4);
        requestRebind();
        return true;
    }

    @Override
    public void executeBindings() {
        long j;
        float f;
        Iterable iterable;
        int i;
        List list;
        boolean z;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PellevoViewModel pellevoViewModel = this.viewModel;
        if ((63 & j) != 0) {
            // Mask 49 is bits 1, 16 and 32: the boolean changed, the model changed, or a full
            // rebind is due.
            long l = j & 49;
            if (l != 0) {
                ObservableBoolean observableBoolean = pellevoViewModel != null ? pellevoViewModel.getHasMultipleValueSets() : null;
                updateRegistration(0, observableBoolean);
                z = observableBoolean != null ? observableBoolean.get() : false;
                if (l != 0) {
                    j |= z ? 128 : 64;
                }
                // With several value sets the list gets no top padding; otherwise its top padding
                // is the padding_x_large dimension.
                if (z) {
                    f = 0.0f;
                } else {
                    f = this.recyclerView.getResources().getDimension(R.dimen.padding_x_large);
                }
            } else {
                f = 0.0f;
                z = false;
            }
            // Mask 58 is bits 2, 8, 16 and 32, so a change in either the selected position or the
            // value sets rebuilds the tabs.
            if ((j & 58) != 0) {
                ObservableInt observableInt;
                ObservableField<List<ValueSetItem>> observableField;
                if (pellevoViewModel != null) {
                    observableInt = pellevoViewModel.getSelectedPosition();
                    observableField = pellevoViewModel.getValueSets();
                } else {
                    observableField = null;
                    observableInt = null;
                }
                updateRegistration(1, observableInt);
                updateRegistration(3, observableField);
                // A missing model or field yields position 0 and a null item list, and a null list
                // leaves the existing tabs untouched below.
                i = observableInt != null ? observableInt.get() : 0;
                iterable = observableField != null ? observableField.get() : null;
            } else {
                iterable = null;
                i = 0;
            }
            if ((j & 52) != 0) {
                ObservableField<List<ValueSetSection>> observableField2 = pellevoViewModel != null ? pellevoViewModel.getViewItems() : null;
                updateRegistration(2, observableField2);
                if (observableField2 != null) {
                    list = observableField2.get();
                } else {
                    list = null;
                }
            } else {
                list = null;
            }
        } else {
            list = null;
            f = 0.0f;
            i = 0;
            iterable = null;
            z = false;
        }
        if ((j & 49) != 0) {
            ViewBindingAdapters.setGone(this.appBarLayout, z);
            DecoratedRecyclerView decoratedRecyclerView = this.recyclerView;
            // Dimension to pixel size: round, but never let a non-zero value become 0
            int i2 = (int) (0.5f + f);
            // Example: f = 10.4 gives (int) 10.9 = 10; f = 0.3 gives 0 and becomes 1; f = -0.7
            // gives (int) -0.2 = 0 and becomes -1.
            if (i2 == 0) {
                if (f == 0.0f) {
                    i2 = 0;
                } else if (f > 0.0f) {
                    i2 = 1;
                } else {
                    i2 = -1;
                }
            }
            // Only the top padding changes; the left, right and bottom values are read back from
            // the view.
            decoratedRecyclerView.setPadding(decoratedRecyclerView.getPaddingLeft(), i2, decoratedRecyclerView.getPaddingRight(), decoratedRecyclerView.getPaddingBottom());
        }
        // Mask 52 is bits 4, 16 and 32. The list is handed over even when null, with no header.
        if ((j & 52) != 0) {
            ViewBindingAdapters.setItemsAndHeader2(this.recyclerView, list, null);
        }
        if ((j & 58) != 0) {
            TabLayout tabLayout = this.tabLayout;
            if (iterable != null) {
                // The listener from the previous rebuild is kept in the tab_selected_listener tag,
                // and removing it before removeAllTabs keeps the teardown from reaching it.
                TabLayout.OnTabSelectedListener previousListener = (TabLayout.OnTabSelectedListener) tabLayout.getTag(R.id.tab_selected_listener);
                if (previousListener != null) {
                    tabLayout.removeOnTabSelectedListener(previousListener);
                }
                tabLayout.removeAllTabs();
                // A new TabSelectedListener is tied to the current model and stored in the tag so
                // the next rebuild can remove it; with a null model the tabs are rebuilt without
                // one.
                if (pellevoViewModel != null) {
                    TabSelectedListener tabSelectedListener = new TabSelectedListener(pellevoViewModel);
                    tabLayout.getTag(R.id.tab_selected_listener);
                    tabLayout.setTag(R.id.tab_selected_listener, tabSelectedListener);
                    tabLayout.addOnTabSelectedListener(tabSelectedListener);
                }
                int i3 = 0;
                // Each item is read as Labeled: its title becomes the tab text, the item itself
                // becomes the tab tag, and only the tab whose index equals the selected position
                // is added as selected. For example, three items with position 1 add the second
                // tab as selected.
                for (Labeled labeled : (Iterable<Labeled>) iterable) {
                    TabLayout.Tab tab = tabLayout.newTab();
                    tab.setText(labeled != null ? labeled.getTitle() : null);
                    tab.setTag(labeled);
                    tabLayout.addTab(tab, i3 == i);
                    i3++;
                }
            }
        }
    }
}
