/*
 * Binds a BehaviorsViewModel to a screen with a paged recycler list, a back button and an included
 * empty-state header layout. setVariable, field-change callbacks and invalidateAll set bits in
 * dirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock, re-registers observers on the view model's items and isEmpty fields, and updates only the
 * views whose bits are set. The header is a nested binding: it receives the view model, is
 * invalidated along with this binding and is executed at the end of every pass. A click on the
 * back button sends a navigation request through the view model.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ClickListener;
import app.databinding.ViewBindingAdapters;
import app.pageflow.NavigationRequest;
import app.pageflow.NavigationViewModel;
import app.pageflow.PagedItemsAdapter;

import com.privebex.app.R;
import com.privebex.app.presentation.behaviors.BehaviorsViewModel;
import com.privebex.app.presentation.model.BehaviorItem;
import com.privebex.app.presentation.view.DecoratedRecyclerView;

public class BehaviorsFragmentBinding extends BehaviorsBinding implements ClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        // There are four binding slots in all. The empty-state layout is included inside slot 0,
        // the root, and its binding lands in slot 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0,
                new String[] { "behaviors_empty_state" },
                new int[] { 3 },
                new int[] { R.layout.behaviors_empty_state });
    }

    public final FrameLayout rootLayout;
    /**
     * Id 1 is the only click source created, and onClick does not check which view fired.
     */
    public final View.OnClickListener itemClickListener;
    /**
     * Bits: 1 = items changed, 2 = listHeader changed, 4 = isEmpty changed, 8 = view model
     * replaced, 16 = full rebind. Every mask below includes 16, so a full rebind refreshes all
     * views.
     */
    public long dirtyFlags;

    public BehaviorsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Slots: 0 is the root frame, 1 the recycler view, 2 the back button and 3 the included
        // header binding.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includedLayouts, null));
    }

    private BehaviorsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Three observable slots, matching the three cases handled in onFieldChange.
        super(bindingComponent, view, 3, (DecoratedRecyclerView) bindings[1],
                (ImageButton) bindings[2],
                (BehaviorsBinding2) bindings[3]);
        this.dirtyFlags = -1L;
        this.recyclerView.setTag(null);
        this.backButton.setTag(null);
        ViewDataBinding listHeader = this.listHeader;
        if (listHeader != null) {
            setContainedBinding(listHeader);
        }
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.itemClickListener = new ClickListener(this, 1);
        // Replaces the -1 set above with 16, so the first pass is a full rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BehaviorsViewModel viewModel = this.viewModel;

        boolean listIsEmpty = false;
        androidx.paging.PagedList<BehaviorItem> pagedList = null;
        boolean recyclerViewVisible = false;

        // 29 = 16|8|4|1. The view model is not read when bit 2 is the only bit set.
        if ((29L & dirtyFlags) != 0) {
            // 25 = 16|8|1. A new view model (bit 8) may hold a different items field, so the field
            // is fetched again.
            if ((25L & dirtyFlags) != 0) {
                ObservableField<androidx.paging.PagedList<BehaviorItem>> items = null;
                if (viewModel != null) {
                    items = viewModel.getItems();
                }
                // Moves slot 0's observer onto the current items field, or drops it when the field
                // is null, so later changes reach case 0 of onFieldChange.
                updateRegistration(0, items);
                if (items != null) {
                    pagedList = items.get();
                }
            }
            // 28 = 16|8|4. With no view model or no isEmpty field, empty reads false and
            // setGone receives true.
            if ((28L & dirtyFlags) != 0) {
                ObservableBoolean isEmpty = null;
                if (viewModel != null) {
                    isEmpty = viewModel.isEmpty();
                }
                updateRegistration(2, isEmpty);
                if (isEmpty != null) {
                    listIsEmpty = isEmpty.get();
                }
                recyclerViewVisible = !listIsEmpty;
            }
        }

        // 24 = 16|8, so click handlers and the header model change only when the view model is
        // replaced or on a full rebind. Example: an isEmpty flip sets only bit 4 and skips this
        // block.
        if ((24L & dirtyFlags) != 0) {
            ViewBindingAdapters.setItemClickHandler2(this.recyclerView, viewModel);
            String message = "setItemLongClickHandler() rv: " + this.recyclerView.hashCode() + " / handler: " + viewModel;
            // keep the long-click handler in the view's tag
            this.recyclerView.getTag(R.id.itemLongClickHandler);
            // The view model itself is stored as the long-click handler under the item tag.
            this.recyclerView.setTag(R.id.itemLongClickHandler, viewModel);
            ViewBindingAdapters.setTrackedLongClickHandler2(this.recyclerView);
            this.listHeader.setModel(viewModel);
        }
        if ((28L & dirtyFlags) != 0) {
            // Example: isEmpty true gives setGone(recycler, false) and setLoading(true) on the
            // header.
            ViewBindingAdapters.setGone(this.recyclerView, recyclerViewVisible);
            this.listHeader.setLoading(listIsEmpty);
        }
        if ((25L & dirtyFlags) != 0) {
            // Runs for bits 1, 8 or 16. A new item list is resubmitted without touching
            // visibility.
            ViewBindingAdapters.setHeader2(this.recyclerView, null);
            RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
            if (adapter == null) {
                // no adapter yet: keep the list until one is set
                this.recyclerView.setTag(R.id.adapterPagedList, pagedList);
            }
            // The list is submitted only to a PagedItemsAdapter. With an adapter of another type,
            // nothing is submitted and the tag is not set.
            PagedItemsAdapter pagedAdapter = adapter instanceof PagedItemsAdapter ? (PagedItemsAdapter) adapter : null;
            if (pagedAdapter != null) {
                pagedAdapter.submitPagedList(pagedList);
            } else {
                String message = "Failed to submit paged list to adapter " + adapter;
            }
            ViewBindingAdapters.setTrackedClickHandler2(this.recyclerView);
            ViewBindingAdapters.setTrackedLongClickHandler2(this.recyclerView);
            ViewBindingAdapters.setTrackedSelectionTracker2(this.recyclerView);
        }
        // The listener instance never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 16) != 0) {
            this.backButton.setOnClickListener(this.itemClickListener);
        }
        // The header runs its own pending bindings after this pass has given it the model and the
        // loading state.
        executeBindingsOn(this.listHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when either this binding or the included header has unapplied
        // flags.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.listHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 16 is in every mask, so any earlier bits add nothing.
            this.dirtyFlags = 16L;
        }
        // The header is invalidated too, because hasPendingBindings and executeBindings also cover
        // it.
        this.listHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots: 0 = items, 1 = listHeader, 2 = isEmpty. Only property id 0, a whole-object
        // change, marks the slot dirty.
        switch (localFieldId) {
            case 0: {
                ObservableField viewModelItems = (ObservableField) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
            case 1: {
                BehaviorsBinding2 listHeader = (BehaviorsBinding2) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
            }
            case 2: {
                ObservableBoolean viewModelIsLoading = (ObservableBoolean) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 4 is the view model. Bit 8 makes the next pass re-read its fields, re-register
        // observers and reset handlers; other ids are refused.
        if (4 == variableId) {
            this.viewModel = (BehaviorsViewModel) variable;
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            notifyPropertyChanged(4);
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        NavigationViewModel eventHandler = this.viewModel;
        if ((eventHandler != null ? 1 : 0) != 0) {
            // Any click source leads here. Without a view model the click does nothing.
            eventHandler.navigate(new NavigationRequest(17, null));
        }
    }
}
