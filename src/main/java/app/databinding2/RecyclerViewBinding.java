/*
 * Binds a category selection list to a CategorySelectionPage held in mModel: a
 * DecoratedRecyclerView, a close button and a divider. executeBindings reads three observables
 * from the page: whether anything is selected, a summary header and the selection list. It
 * registers them at local ids 0, 1 and 2, so onFieldChange can mark bits 1, 2 and 4. Bit 8 is a
 * new page and bit 16 a full rebind. A close button tap runs the ActionRunnable, which ends up in
 * onSelect.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.privebex.app.R;
import com.privebex.app.presentation.base.SelectionTracker;
import com.privebex.app.presentation.view.DecoratedRecyclerView;

import java.util.List;

import app.databinding.ViewBindingAdapters;
import app.wizard.superskill.CategorySelectionPage;
import app.wizard.superskill.NextAction;
import app.wizard.superskill.WizardEvent;
import app.wizard.superskill.WizardListPageHeader;
import app.ui.binding.ActionRunnable;

public class RecyclerViewBinding extends ListBinding
		implements ActionRunnable.Callback {

	public final FrameLayout rootLayout;

	public final View dividerView;

	public final Runnable selectionListener;

	public long dirtyFlags = -1L;

	public RecyclerViewBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, null));
	}

	private RecyclerViewBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// Slot 1 is the recycler view, 2 the divider and 3 the close button; slot 0 is the root
		// layout.
		super(bindingComponent, view, 3, (ImageButton) bindings[3], (DecoratedRecyclerView) bindings[1]);
		this.closeButton.setTag(null);
		this.rootLayout = (FrameLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.dividerView = (View) bindings[2];
		this.dividerView.setTag(null);
		this.recyclerView.setTag(null);
		view.setTag(R.id.dataBinding, this);
		// The runnable is built with this binding as its callback. The callback's onSelect emits a
		// next click.
		this.selectionListener = new ActionRunnable(this, 1);
		this.invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		CategorySelectionPage viewModel = this.mModel;
		boolean backButtonVisible = false;
		WizardListPageHeader pageItem = null;
		List pageItems = null;
		SelectionTracker selectionTracker = null;
		if ((31L & dirtyFlags) != 0L) {
			// Mask 25 is the selection flag's bit plus the page and full-rebind bits. With no
			// page, the flag stays false.
			if ((dirtyFlags & 25L) != 0L) {
				ObservableBoolean backButtonVisibleField = null;
				if (viewModel != null) {
					backButtonVisibleField = viewModel.getHasSelection();
				}

				updateRegistration(0, backButtonVisibleField);
				if (backButtonVisibleField != null) {
					backButtonVisible = backButtonVisibleField.get();
				}
			}

			// Summary and selections share mask 30. A change to either one re-reads and
			// re-registers both and passes both to setItemsAndHeader2, which keeps the header and
			// the list in step.
			if ((dirtyFlags & 30L) != 0L) {
				ObservableField pageItemField = null;
				ObservableField pageItemsField = null;
				if (viewModel != null) {
					pageItemField = viewModel.getSummary();
					pageItemsField = viewModel.getSelections();
				}

				updateRegistration(1, pageItemField);
				updateRegistration(2, pageItemsField);
				if (pageItemField != null) {
					pageItem = (WizardListPageHeader) pageItemField.get();
				}

				if (pageItemsField != null) {
					pageItems = (List) pageItemsField.get();
				}
			}

			// The tracker is read only on a new page or a full rebind. It is not registered, so
			// changes made to it afterwards do not trigger a pass.
			if ((dirtyFlags & 24L) != 0L && viewModel != null) {
				selectionTracker = viewModel.getSelectionTracker();
			}
		}

		if ((25L & dirtyFlags) != 0L) {
			ViewBindingAdapters.setGone(this.closeButton, backButtonVisible);
			// The close button and the divider both follow the same selection flag.
			ViewBindingAdapters.setGone(this.dividerView, backButtonVisible);
		}

		if ((16L & dirtyFlags) != 0L) {
			// This is installed only on a full rebind. The runnable reads mModel when it runs, so
			// a page set later still receives the event.
			ViewBindingAdapters.setOnClickHandler(this.closeButton, this.selectionListener);
		}

		if ((24L & dirtyFlags) != 0L) {
			DecoratedRecyclerView recyclerView = this.recyclerView;
			recyclerView.getTag(R.id.selectionTracker);
			// The tracker is stored on the view before setTrackedSelectionTracker2 runs, so the refresh sees
			// the new tracker, or null when there is no view model.
			recyclerView.setTag(R.id.selectionTracker, selectionTracker);
			ViewBindingAdapters.setTrackedSelectionTracker2(recyclerView);
		}

		if ((dirtyFlags & 30L) != 0L) {
			ViewBindingAdapters.setItemsAndHeader2(this.recyclerView, pageItems, pageItem);
		}

	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0L;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 16L;
		}

		this.requestRebind();
	}

	@Override
	public final void onSelect(int type) {
		CategorySelectionPage viewModel = this.mModel;
		// Without a view model, a click emits nothing.
		if (viewModel != null) {
			viewModel.emitEvent(new WizardEvent.ButtonClick(NextAction.INSTANCE));
		}

	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Each case maps a registered observable to its bit. Only fieldId 0 counts; any other id
		// returns false.
		switch (localFieldId) {
			// back button visibility
			case 0:
				if (fieldId == 0) {
					synchronized (this) {
						this.dirtyFlags |= 1L;
					}
					return true;
				}
				return false;
			// selected item
			case 1:
				if (fieldId == 0) {
					synchronized (this) {
						this.dirtyFlags |= 2L;
					}
					return true;
				}
				return false;
			// item list
			case 2:
				if (fieldId == 0) {
					synchronized (this) {
						this.dirtyFlags |= 4L;
					}
					return true;
				}
				return false;
			default:
				return false;
		}
	}

	@Override
	public boolean setVariable(int variable, Object value) {
		boolean handled = true;
		// Variable id 4 is the page; any other id returns false.
		if (4 == variable) {
			this.mModel = (CategorySelectionPage) value;
			synchronized (this) {
				this.dirtyFlags |= 8L;
			}

			this.notifyPropertyChanged(4);
			this.requestRebind();
		} else {
			handled = false;
		}

		return handled;
	}
}
