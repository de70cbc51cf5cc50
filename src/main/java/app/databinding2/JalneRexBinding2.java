/*
 * Binds a page with an illustration, a close button and a ViewPager2 of skill items to a
 * JalneRexViewModel, in both directions for the selected page. Bits in dirtyFlags record what
 * changed: 1, 2 and 4 come from the model's favorite flag, selected index and skill list through
 * onFieldChange, 8 comes from setViewModel and 16 from invalidateAll. executeBindings snapshots
 * and clears the bits, re-registers the observables and updates only the affected views. Pager
 * page changes flow back through pageChangeListener into the selected index.
 */
package app.databinding2;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.privebex.app.R;
import com.privebex.app.presentation.jalnerex.JalneRexViewModel;

import java.util.List;

import app.databinding.ViewBindingAdapters;
import app.binding.callback.ClickListener;
import app.pageflow.ClickListenable;
import app.pageflow.ItemsUpdatable;
import app.pageflow.NavigationViewModel;
import app.pageflow.OnItemClickListener;
import app.ui.listeners.PageChangeAdapter;
import app.jalnerex.SuperskillItemViewModel;

public class JalneRexBinding2 extends JalneRexBinding implements ClickListener.ClickHandler {
    public long dirtyFlags;
    public final CoordinatorLayout rootLayout;

    public JalneRexBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings finds four bound views, which the private constructor reads as 0 the
        // CoordinatorLayout root, 1 the ImageView, 2 the ViewPager2 and 3 the close ImageButton.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private JalneRexBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3,
                (ImageButton) bindings[3],
                (ImageView) bindings[1],
                (ViewPager2) bindings[2]);
        dirtyFlags = -1L;
        closeButton.setTag(null);
        image.setTag(null);
        rootLayout = (CoordinatorLayout) bindings[0];
        rootLayout.setTag(null);
        pager.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Clicks on the close button reach onClick with id 1, which calls navigateTo(1) when a
        // view model is set.
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the bits in one locked step keeps a change reported during this pass
        // for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        JalneRexViewModel viewModel = this.viewModel;
        PageChangeAdapter pageChangeCallback = null;
        boolean enabled = false;
        int selectedIndex = 0;
        List items = null;
        // 31 covers all five bits; 25, 26 and 28 each combine one observable bit with 8 and 16, so
        // a new model or a full invalidate rereads all three values. Example: if only the favorite
        // flag changed, the flags are 1, so only the mask-25 work runs.
        if ((dirtyFlags & 31L) != 0L) {
            if ((dirtyFlags & 25L) != 0L) {
                ObservableBoolean observableBoolean = null;
                if (viewModel != null) {
                    observableBoolean = viewModel.getFavoriteChecked();
                }
                // Points slot 0 at the current model's favorite observable, whose changes then set
                // bit 1 through onFieldChange; slots 1 and 2 below do the same for bits 2 and 4.
                updateRegistration(0, observableBoolean);
                if (observableBoolean != null) {
                    enabled = observableBoolean.get();
                }
            }
            if ((dirtyFlags & 26L) != 0L) {
                ObservableInt index = null;
                if (viewModel != null) {
                    index = viewModel.getSelectedIndex();
                }
                updateRegistration(1, index);

                if (index != null) {
                    selectedIndex = index.get();
                }
            }
            if ((dirtyFlags & 28L) != 0L) {
                ObservableField<List<SuperskillItemViewModel>> field = null;
                if (viewModel != null) {
                    field = viewModel.getSkills();
                }
                updateRegistration(2, field);

                if (field != null) {
                    items = field.get();
                }
            }
        }
        // Bit 16 is set by invalidateAll, not by model or observable changes, so the click
        // listener, the fixed illustration and the page callback are reapplied only on full
        // invalidation.
        if ((dirtyFlags & 16L) != 0L) {
            closeButton.setOnClickListener(clickListener);
            ViewBindingAdapters.loadImage(image, R.drawable.bgr_illustration, false, false, 0.0);
            ViewPager2 pager = this.pager;
            InverseBindingListener pageChangeListener = this.pageChangeListener;
            if (pageChangeListener != null) {
                // The callback is built around pageChangeListener, whose onChange copies the
                // pager's current item into the model's selected index.
                pageChangeCallback = new PageChangeAdapter(null, null, pageChangeListener, null);
            }
            // The callback is tracked in a view tag so the previous one can be unregistered
            Object previous = pager.getTag(R.id.page_change_listener);
            pager.setTag(R.id.page_change_listener, pageChangeCallback);
            ViewPager2.OnPageChangeCallback previousCallback = (ViewPager2.OnPageChangeCallback) previous;
            if (previousCallback != null) {
                pager.unregisterOnPageChangeCallback(previousCallback);
            }
            if (pageChangeCallback != null) {
                pager.registerOnPageChangeCallback(pageChangeCallback);
            }
        }
        if ((dirtyFlags & 25L) != 0L) {
            ViewBindingAdapters.setEnabled(image, enabled);
        }
        // Runs on bit 4, 8 or 16 and hands the skill list to the pager's adapter; items is null
        // when the model or its list is null.
        if ((dirtyFlags & 28L) != 0L) {
            ViewPager2 pager = this.pager;
            String message = "setItemClickHandler() vp: " + pager.hashCode() + " / handler: " + pager + ".handler";
            RecyclerView.Adapter adapter = pager.getAdapter();
            if (adapter == null) {
                // No adapter yet: keep the items for when one is attached
                pager.setTag(R.id.adapterItems, items);
            } else if (adapter instanceof ItemsUpdatable) {
                ((ItemsUpdatable) adapter).submitList(items);
                // The adapter is read again after submitList to attach the click handler stored in
                // the pager's item_click_handler tag. That handler may be null.
                RecyclerView.Adapter currentAdapter = pager.getAdapter();
                // If the re-read adapter cannot take a click handler, only a Timber warning is
                // logged and the list stays submitted.
                if (!(currentAdapter instanceof ClickListenable)) {
                    String error = new StringBuilder().append("Cannot set click handler on ").append(pager.hashCode())
                            .append(" - adapter is null or does not implement ").append(ClickListenable.class.getName())
                            .toString();
                    Object[] args = new Object[0];
                    timber.log.Timber.w(error, args);
                } else {
                    ClickListenable clickListenable = (ClickListenable) currentAdapter;
                    OnItemClickListener handler = (OnItemClickListener) pager.getTag(R.id.item_click_handler);
                    clickListenable.setOnItemClickListener(handler);
                    String trackedMessage = "setTrackedClickHandler() on " + pager.hashCode() + " / handler " + handler;
                }
            } else {
                pager.hashCode();
            }
        }
        // Runs after the list block, so on a full rebind the items reach the adapter before the
        // page index is applied. The pager moves without animation, and only when its page
        // differs: selectedIndex 3 while on page 1 calls setCurrentItem(3, false). After a swipe
        // to page 2 has written 2 back through pageChangeListener, the values match and nothing is
        // set, which keeps the two directions from looping.
        if ((dirtyFlags & 26L) != 0L) {
            ViewPager2 pager = this.pager;
            Integer item = selectedIndex;
            Boolean smoothScrollValue = Boolean.FALSE;
            int currentItem = pager.getCurrentItem();
            if (item == null || currentItem != item.intValue()) {
                int target = item != null ? item.intValue() : -1;
                boolean smoothScroll = false;
                if (smoothScrollValue == null) {
                    smoothScroll = true;
                }
                if (pager.isFakeDragging()) {
                    throw new IllegalStateException("Cannot change current item when ViewPager2 is fake dragging");
                }
                pager.setCurrentItem(target, smoothScroll);
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping pending observable bits; 16 still selects every
            // block because masks 25, 26 and 28 include it.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((JalneRexViewModel) variableValue);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(JalneRexViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags = dirtyFlags | 8L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final void onClick(int id, View view) {
        NavigationViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.navigateTo(1);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each observable slot to its dirty bit: slot 0 to 1, slot 1 to 2 and slot 2 to 4.
        // Only field id 0 sets the bit and returns true; other field ids return false and leave
        // the flags unchanged, and an unknown slot returns false at once.
        boolean i = false;
        switch (localFieldId) {
            case 0:
                ObservableBoolean observableBoolean = (ObservableBoolean) object;
                switch (fieldId) {
                    case 0:
                        synchronized (this) {
                            dirtyFlags = dirtyFlags | 1L;
                            i = true;
                        }
                        break;
                }
                break;

            case 1:
                ObservableInt observableInt = (ObservableInt) object;
                switch (fieldId) {
                    case 0:
                        synchronized (this) {
                            dirtyFlags = dirtyFlags | 2L;
                            i = true;
                        }
                        break;
                }
                break;

            case 2:
                ObservableField observableField = (ObservableField) object;
                switch (fieldId) {
                    case 0:
                        synchronized (this) {
                            dirtyFlags = dirtyFlags | 4L;
                            i = true;
                        }
                        break;
                }
                break;

            default:
                return false;
        }
        return i;
    }

    /**
     * Inverse side of the page binding: stores the pager's current item in the model's selected
     * index, and does nothing when the model or the index is null.
     */
    public InverseBindingListener pageChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ViewPager2 pager = JalneRexBinding2.this.pager;
            int pageIndex = pager.getCurrentItem();
            JalneRexViewModel viewModel = JalneRexBinding2.this.viewModel;
            if (viewModel != null) {
                ObservableInt outState = viewModel.getSelectedIndex();
                if (outState != null) {
                    outState.set(pageIndex);
                }
            }
        }
    };

    public final View.OnClickListener clickListener;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

}
