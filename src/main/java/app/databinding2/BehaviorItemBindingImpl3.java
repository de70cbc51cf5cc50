/*
 * Binds one behavior item to a row layout. The constructor maps the root and two tagged text
 * views, and setVariable stores the item and sets a dirty bit. executeBindings copies and clears
 * the bits under the lock, reads the topic and the formatted creation date, and writes them to the
 * subtitle and title views. Bit 1 marks a new item and bit 2 a full invalidation, so the shared
 * mask 3 rebinds both views on either.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import com.privebex.app.presentation.model.BehaviorItem;

public class BehaviorItemBindingImpl3 extends BehaviorItemBinding4 {
	// views
	public final LinearLayout rootLayout;
	/**
	 * Starts with every bit set; the constructor's invalidateAll call then replaces it with 2.
	 */
	public long dirtyFlags = -1L;

	public BehaviorItemBindingImpl3(DataBindingComponent bindingComponent, View root) {
		// Three slots: the root at index 0 and the two tagged text views at 1 and 2, cast in that
		// order below.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
	}

	private BehaviorItemBindingImpl3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
		rootLayout = (LinearLayout) bindings[0];
		rootLayout.setTag(null);
		titleView.setTag(null);
		subtitleView.setTag(null);
		// Registers this binding on the root view so it can be looked up from the view later.
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		// Copy-and-clear under the lock means a setVariable arriving during a pass sets a fresh
		// bit for the next pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		BehaviorItem modelItem = this.item;
		java.lang.String stringFormattedDate = null;
		java.lang.String stringRootLayoutTopic = null;

		// Example: after setVariable the flags are 1, and 1 & 3 is nonzero, so both values are
		// read. A null item leaves both as null, and the views get null text.
		if ((dirtyFlags & 3) != 0) {
			if (modelItem != null) {
				stringRootLayoutTopic = modelItem.getTopic();
				stringFormattedDate = modelItem.formatCreationDate();
			}
		}

		if ((dirtyFlags & 3) != 0) {
			// bind (behavior) FormattedDate TextV
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, stringFormattedDate);
			// bind behavior TopicTxt TextV
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, stringRootLayoutTopic);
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

		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {

		boolean variableSet = true;
		// Ids other than 1 return false and change nothing.
		if (1 == variableId) {
			item = (BehaviorItem) variable;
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
