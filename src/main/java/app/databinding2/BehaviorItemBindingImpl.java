/*
 * Binds a BehaviorItem into a row of three text views: executeBindings writes the formatted
 * creation date to titleView, the superskill title to subtitleView and the topic to detailView.
 * setVariable and invalidateAll set dirty bits under the object lock and request a rebind.
 * executeBindings takes and clears those bits in one step, then reads the item once. No observable
 * fields are tracked, so a change inside an item shows only after setVariable or invalidateAll.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import com.privebex.app.presentation.model.BehaviorItem;

public class BehaviorItemBindingImpl extends BehaviorItemBinding {

	public final LinearLayout rootLayout;
	/**
	 * Starts at -1, with every bit set, but the constructor's invalidateAll overwrites it with 2
	 * before any binding pass.
	 */
	public long dirtyFlags = -1;

	public BehaviorItemBindingImpl(DataBindingComponent dataBindingComponent, View root) {
		this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 4,
				null, null));
	}

	private BehaviorItemBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
		// mapBindings returns the views by binding index, and index 3 goes to subtitleView while
		// index 2 goes to detailView, so the argument order does not follow the index order.
		super(dataBindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[3],
				(TextView) bindings[2]);
		rootLayout = (LinearLayout) bindings[0];
		rootLayout.setTag(null);
		titleView.setTag(null);
		subtitleView.setTag(null);
		detailView.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		BehaviorItem item = this.item;
		String topic = null;
		String superskillTitle = null;
		String creationDate = null;
		// Mask 3 covers bit 1 from setVariable and bit 2 from invalidateAll. With a null item all
		// three texts are set to null.
		if ((dirtyFlags & 3) != 0) {
			if (item != null) {
				topic = item.getTopic();
				superskillTitle = item.getSuperskillTitle();
				creationDate = item.formatCreationDate();
			}
		}
		if ((dirtyFlags & 3) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, creationDate);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, superskillTitle);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailView, topic);
		}
	}

	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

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

	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (1 == variableId) {
			this.item = (BehaviorItem) variable;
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
