/*
 * Binds one mood item to a row: setVariable stores the item and sets bit 1, and invalidateAll sets
 * bit 2. On either bit, executeBindings reads the label and icon resource and pushes them to the
 * title and icon views. The dirty bits are copied and cleared under the lock before any view is
 * touched, so a change that arrives during binding is kept for the next pass.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import app.databinding.ViewBindingAdapters;
import app.wizard.superskill.MoodItem;

public class IconBindingImpl extends IconBinding2 {
	/**
	 * Every bit is set at first; the constructor's invalidateAll replaces the value with 2.
	 */
	public long dirtyFlags = -1L;
	// views
	public final LinearLayout rootLayout;

	public IconBindingImpl(DataBindingComponent bindingComponent, View root) {
		// Slot 0 is the root layout, and slots 1 and 2 hold the tagged icon and title.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
	}

	private IconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
		iconView.setTag(null);
		rootLayout = (LinearLayout) bindings[0];
		rootLayout.setTag(null);
		titleView.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		MoodItem modelItem = this.item;
		java.lang.String stringLabel = null;
		// Stays 0 when the item is null, so loadImage receives 0 and the title null.
		int integerIconRes = 0;

		// Example: a new item gives flags 1, and 1 & 3 is nonzero; the initial invalidation gives
		// 2, and 2 & 3 is nonzero too.
		if ((dirtyFlags & 3) != 0) {
			if (modelItem != null) {
				stringLabel = modelItem.getLabel();
				integerIconRes = modelItem.getIconRes();
			}
		}

		if ((dirtyFlags & 3) != 0) {
			// bind IconV
			ViewBindingAdapters.loadImage(this.iconView, integerIconRes, false, false, 0.0D);

			// bind Title TextV
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, stringLabel);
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
			dirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

		// With no observables registered, no field change ever asks for a rebind.
		return false;
	}


	@Override
	public boolean setVariable(int variableId, Object variable) {

		boolean variableSet = true;
		// Only id 1 is taken; other ids return false with nothing changed.
		if (1 == variableId) {
			item = (MoodItem) variable;
			synchronized (this) {
				dirtyFlags |= 1;
			}
			notifyPropertyChanged(1);
			requestRebind();
		} else {
			variableSet = false;
		}
		return variableSet;
	}


}
