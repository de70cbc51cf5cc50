/*
 * Binds a text entry screen to a FreeEntryViewModel: a prompt, an edit field, an action button and
 * an included toolbar binding. setViewModel and the observable callbacks in onFieldChange set bits
 * in dirtyFlags, and requestRebind schedules executeBindings. That pass reads the loading flag and
 * the prompt, registers their observables, pushes the values to the views and then runs the
 * toolbar binding. Three listener objects route focus changes, keyboard closing and clicks back
 * here, and each is forwarded to the current view model. Bits: 1 loading, 2 toolbar, 4 prompt, 8
 * view model, 16 full rebind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.databinding.ViewBindingAdapters;
import app.ui.binding.ClickListener;
import app.ui.binding.FocusChangeListener;
import app.ui.binding.KeyboardClosedListener;

import com.privebex.app.R;
import com.privebex.app.presentation.freeEntry.FreeEntryEditText;
import com.privebex.app.presentation.freeEntry.FreeEntryViewModel;
import com.privebex.app.presentation.view.KeyboardTrackingEditText;

public class FreeEntryBinding2 extends FreeEntryBinding
		implements ClickListener.ClickHandler, FocusChangeListener.FocusChangeHandler, KeyboardClosedListener.KeyboardClosedHandler {

	public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;

	public static final SparseIntArray VIEWS_WITH_IDS;

	static {
		// There are nine binding slots. Slot 0 is the root FrameLayout, 1 to 3 are tagged views, 4
		// is the included toolbar inside slot 0, and 5 to 8 are views found by the ids below.
		INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(9);
		INCLUDED_LAYOUTS.setIncludes(0, new String[]{"free_entry_toolbar"}, new int[]{4}, new int[]{R.layout.free_entry_toolbar});
		VIEWS_WITH_IDS = new SparseIntArray();
		VIEWS_WITH_IDS.put(R.id.nestedscrollview, 5);
		VIEWS_WITH_IDS.put(R.id.image_illustration, 6);
		VIEWS_WITH_IDS.put(R.id.progress_bar, 7);
		VIEWS_WITH_IDS.put(R.id.touch_overlay, 8);
	}

	// views
	public final FrameLayout toolbarContainer;

	public final View.OnClickListener backClickListener;

	public final View.OnFocusChangeListener focusChangeListener;

	public final KeyboardTrackingEditText.KeyboardClosedListener keyboardClosedListener;

	public long dirtyFlags;

	public FreeEntryBinding2(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, mapBindings(bindingComponent, view, 9, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
	}

	private FreeEntryBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		super(bindingComponent, view, 3, (ImageButton) bindings[3], (FreeEntryEditText) bindings[2], (FreeEntryToolbarBinding) bindings[4], (ImageView) bindings[6], (NestedScrollView) bindings[5], (ProgressBar) bindings[7], (TextView) bindings[1], (View) bindings[8]);
		this.dirtyFlags = -1L;
		this.actionButton.setTag(null);
		this.editText.setTag(null);
		ViewDataBinding toolbarBinding = this.baseBinding;
		// The toolbar is linked as a contained binding only when the include slot produced one.
		if (toolbarBinding != null) {
			setContainedBinding(toolbarBinding);
		}
		this.toolbarContainer = (FrameLayout) bindings[0];
		this.toolbarContainer.setTag(null);
		this.promptView.setTag(null);
		view.setTag(R.id.dataBinding, this);
		// The ids 3, 1 and 2 come back as the type argument, but each handler ignores it because
		// there is only one listener of each kind.
		this.backClickListener = new ClickListener(this, 3);
		this.focusChangeListener = new FocusChangeListener(this, 1);
		this.keyboardClosedListener = new KeyboardClosedListener(this, 2);
		this.invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		FreeEntryViewModel viewModel = this.mViewModel;
		boolean isLoadingValue = false;
		String promptTextValue = null;
		String promptValue = null;
		// Mask 29 is every bit except 2. A change that comes only from the toolbar therefore skips
		// all reads here and goes straight to the toolbar's own pass at the end.
		if ((29L & dirtyFlags) != 0L) {
			if ((dirtyFlags & 24L) != 0L && viewModel != null) {
				promptTextValue = viewModel.getPromptText();
			}

			if ((dirtyFlags & 25L) != 0L) {
				ObservableBoolean isLoadingField = null;
				if (viewModel != null) {
					isLoadingField = viewModel.isLoading();
				}

				// Re-registering at local id 0 moves the change listener to whatever observable
				// the current view model returns, or drops it when that is null. Case 0 of
				// onFieldChange then reacts only to the current field.
				updateRegistration(0, isLoadingField);
				if (isLoadingField != null) {
					isLoadingValue = isLoadingField.get();
				}
			}

			if ((dirtyFlags & 28L) != 0L) {
				ObservableField<String> promptField = null;
				if (viewModel != null) {
					promptField = viewModel.getPrompt();
				}

				updateRegistration(2, promptField);
				if (promptField != null) {
					promptValue = promptField.get();
				}
			}
		}

		// Bit 16 is set only by invalidateAll, so the listeners are attached once per full rebind
		// and not on every view model change.
		if ((16L & dirtyFlags) != 0L) {
			this.actionButton.setOnClickListener(this.backClickListener);
			ViewBindingAdapters.setFocusChangeListener(this.editText, this.focusChangeListener);
			this.editText.setKeyboardClosedListener(this.keyboardClosedListener);
		}

		if ((25L & dirtyFlags) != 0L) {
			ViewBindingAdapters.setGone(this.actionButton, isLoadingValue);
		}

		if ((24L & dirtyFlags) != 0L) {
			this.editText.setHint(promptTextValue);
			// The view model reaches the toolbar under the same mask as the hint: on a new view
			// model or a full rebind.
			this.baseBinding.setViewModel(viewModel);
		}

		if ((28L & dirtyFlags) != 0L) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.promptView, promptValue);
		}

		// This runs on every pass, even when none of this binding's bits were set, so pending
		// toolbar work is flushed along with the parent.
		executeBindingsOn(this.baseBinding);
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
		}

		if (this.baseBinding.hasPendingBindings()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final void onFocusChange(int type, View view, boolean hasFocus) {
		FreeEntryViewModel viewModel = this.mViewModel;

		boolean flag;
		// Gaining focus shows the soft keyboard for the view model's edit text, and losing focus
		// hides it; the labeled break only skips the show call. Either way the view model's
		// interactive state then follows the focus. A null view model does nothing.
		updateKeyboard:
		{
			flag = viewModel != null;
			if (flag) {
				if (!hasFocus) {
					FreeEntryEditText editText = viewModel.getBinding().editText;
					ViewBindingAdapters.hideSoftInput(editText);
					break updateKeyboard;
				}

				FreeEntryEditText editText = viewModel.getBinding().editText;
				ViewBindingAdapters.showSoftInput(editText);
			}

		}

		if (flag) {
			viewModel.setInteractive(hasFocus);
		}

	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 16L;
		}

		// The toolbar is invalidated too, so its whole content is rebound with the parent.
		this.baseBinding.invalidateAll();
		this.requestRebind();
	}

	@Override
	public final void onClick(int type, View view) {
		FreeEntryViewModel viewModel = this.mViewModel;
		if (viewModel != null) {
			// The save callback does nothing.
			viewModel.saveIfNeeded(false, false, () -> kotlin.Unit.INSTANCE);
			viewModel.hideKeyboard();
			viewModel.focusEditText();
		}

	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			// view model's loading flag
			case 0:
				// Only fieldId 0 counts as a change; any other id returns false and leaves the
				// flags as they are.
				if (fieldId == 0) {
					synchronized (this) {
						this.dirtyFlags |= 1L;
					}
					return true;
				}
				return false;
			// included toolbar binding
			case 1:
				if (fieldId == 0) {
					synchronized (this) {
						this.dirtyFlags |= 2L;
					}
					return true;
				}
				return false;
			// view model's prompt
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
	public boolean setVariable(int variableId, Object value) {
		boolean handled = true;
		if (4 == variableId) {
			this.setViewModel((FreeEntryViewModel) value);
		} else {
			handled = false;
		}

		return handled;
	}

	@Override
	public void setViewModel(FreeEntryViewModel viewModel) {
		this.mViewModel = viewModel;
		synchronized (this) {
			this.dirtyFlags |= 8L;
		}

		this.notifyPropertyChanged(4);
		this.requestRebind();
	}

	@Override
	public final void onKeyboardClosed(int type) {
		FreeEntryViewModel viewModel = this.mViewModel;
		if (viewModel != null) {
			viewModel.saveIfNeeded(false, false, () -> kotlin.Unit.INSTANCE);
			viewModel.focusEditText();
		}

	}
}
