/*
 * Binds a wizard selection page to a list layout with a recycler view, a background view and three
 * buttons. Setting the view model, or a change in any of the five observables it exposes, sets
 * bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears the flags under
 * the lock and updates only the views whose bits are set. Observables are re-registered in
 * numbered slots, so onFieldChange can map each change back to its bit. Button clicks come back
 * through onCallbackClick and onCallbackRun, which turn them into wizard button events on the
 * current view model.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.privebex.app.R;
import com.privebex.app.presentation.base.SelectionTracker;
import com.privebex.app.presentation.view.DecoratedRecyclerView;

import app.databinding.ViewBindingAdapters;
import app.generated.callback.OnClickCallback;
import app.generated.callback.RunnableCallback;
import app.wizard.superskill.ButtonAction;
import app.wizard.superskill.DismissAction;
import app.wizard.superskill.WizardListPageHeader;
import app.wizard.superskill.WizardQuestionPage;
import app.wizard.superskill.WizardSelectionPage;
import app.wizard.superskill.WizardSuperskillViewModel;
import app.wizard.superskill.WizardEvent;

import java.util.List;

public class BehaviorsListBindingImpl extends RecyclerListBinding2 implements OnClickCallback.Listener, RunnableCallback.Listener {

    /**
     * Dirty bits: 0x1 selected-visible, 0x2 has-selection, 0x4 summary, 0x8 unselected-visible,
     * 0x10 selections, 0x20 the view model itself, 0x40 a full rebind. 0x80 and 0x100 are only set
     * on the local copy inside executeBindings. The constructor's invalidateAll replaces the
     * initial -1.
     */
    public long mDirtyFlags = -1L;
    public final FrameLayout frameLayout;
    public final View backgroundView;
    public final View.OnClickListener mCallback3;
    public final Runnable mCallback2;
    public final View.OnClickListener mCallback1;

    public BehaviorsListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 6 views from the layout by binding index, with 0 being the root
        // frame, and the private constructor casts each one by its index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private BehaviorsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 5 matches the five observable slots, 0 to 4, used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 5, (Button) bindings[5], (ImageButton) bindings[3], (Button) bindings[4],
                (DecoratedRecyclerView) bindings[1]);
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.emptyButton.setTag(null);
        this.sortButton.setTag(null);
        this.retryButton.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.backgroundView = (View) bindings[2];
        this.backgroundView.setTag(null);
        this.recyclerView.setTag(null);
        // Storing this binding under R.id.dataBinding lets it be found again from the root view.
        root.setTag(R.id.dataBinding, this);
        // Source ids: 3 is the empty button (next action), 1 is the sort button runnable
        // (dismiss), 2 is the retry button (back action).
        mCallback3 = new OnClickCallback(this, 3);
        mCallback2 = new RunnableCallback(this, 1);
        mCallback1 = new OnClickCallback(this, 2);
        // The callbacks are built before invalidateAll, so the first pass, run with bit 0x40,
        // attaches non-null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x40 is set, and every mask in executeBindings includes 0x40, so the next
            // pass recomputes and rebinds every view.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit means a rebind is still owed, including one set by a change that
            // arrived after the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 4 is accepted; returning false for any other id tells the caller this
        // layout has no such variable. The new view model sets bit 0x20, which every data mask
        // includes, so all views are refreshed from it.
        if (4 == variableId) {
            this.mViewModel = (WizardQuestionPage) variable;
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(4);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so each case
        // casts to the type registered in that slot. An unknown slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSelectedVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelHasSelection((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelSummary((ObservableField<?>) object, fieldId);
            case 3:
                return onChangeViewModelUnselectedVisible((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelSelections((ObservableField<?>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelSelectedVisible(ObservableBoolean viewModelSelectedVisible, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets the bit and returns true to ask for a
        // rebind; other property ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHasSelection(ObservableBoolean viewModelHasSelection, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSummary(ObservableField<?> viewModelSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUnselectedVisible(ObservableBoolean viewModelUnselectedVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSelections(ObservableField<?> viewModelSelections, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared together under the lock, so a change arriving
            // during the pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        WizardQuestionPage viewModel = mViewModel;
        boolean viewModelHasSelection;
        WizardListPageHeader viewModelSummary;
        List<WizardSuperskillViewModel> viewModelSelectionsGet;
        boolean viewModelUnselectedVisible;
        boolean notUnselectedVisible;
        int viewModelSelectionLimit;
        ObservableBoolean viewModelSelectedVisibleObservable;
        SelectionTracker selectionTracker;
        boolean viewModelSelectedVisible;
        // 0x7f covers every stored bit; with none set, all locals keep their neutral defaults of
        // false, 0 or null.
        if ((dirtyFlags & 0x7fL) != 0L) {
            if ((dirtyFlags & 0x61L) != 0L) {
                if (viewModel != null) {
                    viewModelSelectedVisibleObservable = viewModel.getSelectedVisible();
                } else {
                    viewModelSelectedVisibleObservable = null;
                }
                // Re-registering slot 0 with the current observable, or with null when there is no
                // view model, moves the change listener to whatever the view model now exposes.
                updateRegistration(0, viewModelSelectedVisibleObservable);
                if (viewModelSelectedVisibleObservable != null) {
                    viewModelSelectedVisible = viewModelSelectedVisibleObservable.get();
                } else {
                    viewModelSelectedVisible = false;
                }
            } else {
                viewModelSelectedVisible = false;
                viewModelSelectedVisibleObservable = null;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                ObservableBoolean viewModelHasSelectionObservable;
                if (viewModel != null) {
                    viewModelHasSelectionObservable = viewModel.getHasSelection();
                } else {
                    viewModelHasSelectionObservable = null;
                }
                updateRegistration(1, viewModelHasSelectionObservable);
                if (viewModelHasSelectionObservable != null) {
                    viewModelHasSelection = viewModelHasSelectionObservable.get();
                } else {
                    viewModelHasSelection = false;
                }
            } else {
                viewModelHasSelection = false;
            }
            // 0x74 reads summary and selections together because setItemsAndHeader2 takes both.
            if ((dirtyFlags & 0x74L) != 0L) {
                ObservableField<WizardListPageHeader> viewModelSummary1;
                ObservableField<List<WizardSuperskillViewModel>> viewModelSelections;
                if (viewModel != null) {
                    viewModelSummary1 = viewModel.getSummary();
                    viewModelSelections = viewModel.getSelections();
                } else {
                    viewModelSelections = null;
                    viewModelSummary1 = null;
                }
                updateRegistration(2, viewModelSummary1);
                updateRegistration(4, viewModelSelections);
                viewModelSummary = viewModelSummary1 != null ? viewModelSummary1.get() : null;
                viewModelSelectionsGet = viewModelSelections != null ? viewModelSelections.get() : null;
            } else {
                viewModelSelectionsGet = null;
                viewModelSummary = null;
            }
            // Selection limit and tracker are plain getters with no observable, so they are reread
            // only on a new view model or a full rebind (0x60).
            if ((dirtyFlags & 0x60L) != 0L && viewModel != null) {
                viewModelSelectionLimit = viewModel.getSelectionLimit();
                selectionTracker = viewModel.getSelectionTracker();
            } else {
                selectionTracker = null;
                viewModelSelectionLimit = 0;
            }
            // 0x69 is a full rebind, a new view model, the unselected-visible bit or the
            // selected-visible bit, which are the inputs to the empty button's value.
            long unselectedVisibleDirty = dirtyFlags & 0x69L;
            if (unselectedVisibleDirty != 0L) {
                ObservableBoolean viewModelUnselectedVisibleObservable;
                if (viewModel != null) {
                    viewModelUnselectedVisibleObservable = viewModel.getUnselectedVisible();
                } else {
                    viewModelUnselectedVisibleObservable = null;
                }
                updateRegistration(3, viewModelUnselectedVisibleObservable);
                if (viewModelUnselectedVisibleObservable != null) {
                    viewModelUnselectedVisible = viewModelUnselectedVisibleObservable.get();
                } else {
                    viewModelUnselectedVisible = false;
                }
                notUnselectedVisible = !viewModelUnselectedVisible;
                // Bit 0x100 marks that the selected-visible value is also needed below; 0x80 marks
                // the other branch, where the result is false without it.
                if (unselectedVisibleDirty != 0L) {
                    if (notUnselectedVisible) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            } else {
                viewModelUnselectedVisible = false;
                notUnselectedVisible = false;
            }
        } else {
            selectionTracker = null;
            viewModelSelectedVisibleObservable = null;
            viewModelUnselectedVisible = false;
            notUnselectedVisible = false;
            viewModelSelectionsGet = null;
            viewModelSummary = null;
            viewModelHasSelection = false;
            viewModelSelectedVisible = false;
            viewModelSelectionLimit = 0;
        }
        boolean emptyButtonVisible;
        boolean notSelectedVisible;
        // Example: unselected-visible false sets 0x100, and selected-visible false then gives
        // notSelectedVisible true, so true goes to setGone for the empty button. If
        // unselected-visible is true, 0x80 is set and false goes instead.
        if ((dirtyFlags & 0x100L) != 0L) {
            if (viewModel != null) {
                viewModelSelectedVisibleObservable = viewModel.getSelectedVisible();
            }
            emptyButtonVisible = false;
            updateRegistration(0, viewModelSelectedVisibleObservable);
            if (viewModelSelectedVisibleObservable != null) {
                viewModelSelectedVisible = viewModelSelectedVisibleObservable.get();
            }
            notSelectedVisible = !viewModelSelectedVisible;
        } else {
            emptyButtonVisible = false;
            notSelectedVisible = false;
        }
        long unselectedVisibleDirty = dirtyFlags & 0x69L;
        if (unselectedVisibleDirty != 0L && notUnselectedVisible) {
            emptyButtonVisible = notSelectedVisible;
        }
        if (unselectedVisibleDirty != 0L) {
            ViewBindingAdapters.setGone(this.emptyButton, emptyButtonVisible);
        }
        // Listeners are attached only on a full rebind, because the callback objects never change.
        if ((dirtyFlags & 0x40L) != 0L) {
            this.emptyButton.setOnClickListener(mCallback3);
            ViewBindingAdapters.setOnClickHandler(this.sortButton, mCallback2);
            this.retryButton.setOnClickListener(mCallback1);
        }
        // The sort button follows the selected-visible bit 0x1 as well as view model changes.
        if ((dirtyFlags & 0x61L) != 0L) {
            ViewBindingAdapters.setGone(this.sortButton, viewModelSelectedVisible);
        }
        if ((dirtyFlags & 0x60L) != 0L) {
            // With no view model the button gets image resource 0, so nothing is loaded.
            ViewBindingAdapters.loadImage(this.sortButton, viewModelSelectionLimit, false, false, 0.0);
            DecoratedRecyclerView view = this.recyclerView;
            view.getTag(R.id.selectionTracker);
            // setTrackedSelectionTracker2 receives only the view, so the tracker must be stored in its
            // tag first. A null tracker is stored when there is no view model.
            view.setTag(R.id.selectionTracker, selectionTracker);
            ViewBindingAdapters.setTrackedSelectionTracker2(view);
        }
        // 0x68 means the retry button depends only on unselected-visible and the view model.
        if ((dirtyFlags & 0x68L) != 0L) {
            ViewBindingAdapters.setGone(this.retryButton, viewModelUnselectedVisible);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            ViewBindingAdapters.setGone(this.backgroundView, viewModelHasSelection);
        }
        // Both values are resent to the recycler view, so the header is set again even when only
        // the list changed.
        if ((dirtyFlags & 0x74L) != 0L) {
            ViewBindingAdapters.setItemsAndHeader2(this.recyclerView, viewModelSelectionsGet, viewModelSummary);
        }
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg) {
        // Source 2 emits BackButtonAction and 3 emits NextButtonAction; other ids do nothing. A null view model
        // drops the click.
        if (sourceId != 2) {
            if (sourceId == 3) {
                // mViewModel is read at click time, so a click reaches the model set most
                // recently, even before a rebind has run.
                WizardSelectionPage viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.emitEvent(new WizardEvent.ButtonClick(ButtonAction.NextButtonAction.INSTANCE));
                }
            }
        } else {
            WizardSelectionPage viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.emitEvent(new WizardEvent.ButtonClick(ButtonAction.BackButtonAction.INSTANCE));
            }
        }
    }

    @Override
    public final void onCallbackRun(int sourceId) {
        WizardSelectionPage viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.emitEvent(new WizardEvent.ButtonClick(DismissAction.INSTANCE));
        }
    }
}
