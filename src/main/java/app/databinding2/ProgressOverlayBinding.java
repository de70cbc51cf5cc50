/*
 * Wraps a frame layout and a progress bar and binds no data. invalidateAll sets a dirty bit and
 * executeBindings only clears it, so the binding's one job is holding the two views. The progress
 * bar is found by view id through viewIdIndex rather than by a binding tag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;

public class ProgressOverlayBinding extends ProgressBarBinding {
	public static final SparseIntArray viewIdIndex = new SparseIntArray();
	public long dirtyFlags = -1L;

	static {
		final int i = 1;
		// Slot 1 of the two-slot array; slot 0 is the root frame layout.
		viewIdIndex.put(R.id.progress_bar, i);
	}

	public final FrameLayout frameLayout;

	public ProgressOverlayBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdIndex));
	}

	private ProgressOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (ProgressBar) bindings[1]);
		frameLayout = (FrameLayout) bindings[0];
		frameLayout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		// Clearing the bits is all a pass does, which is enough for hasPendingBindings to report
		// false afterward.
		synchronized (this) {
			dirtyFlags = 0L;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

		return false;
	}


	@Override
	public boolean setVariable(int variableId, Object variable) {

		// Returns true for every id and stores nothing.
		boolean variableSet = true;
		return variableSet;
	}


}
