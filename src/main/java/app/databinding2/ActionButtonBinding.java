package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.privebex.app.R;

import app.databinding.ViewBindingAdapters;
import app.fennebex.actions.ActionButtonItem;
import app.ui.binding.ClickListener;

/**
 * Binding for a single action button. Dirty bits: 1 is the item (variable 1), 2 is a full
 * invalidate.
 */
public class ActionButtonBinding extends ActionButtonLayoutBinding implements ClickListener.ClickHandler {

	public final Button button;

	public final View.OnClickListener clickListener;

	public long dirtyFlags = -1L;

	public ActionButtonBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, mapBindings(bindingComponent, view, 1, null, null));
	}

	private ActionButtonBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		super(bindingComponent, view, 0);
		this.button = (Button) bindings[0];
		this.button.setTag(null);
		view.setTag(R.id.dataBinding, this);
		this.clickListener = new ClickListener(this, 1);
		this.invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		ActionButtonItem product = this.product;
		String label = null;
		boolean enabled = false;
		// With no item, the label is null and the button is disabled.
		if ((3L & dirtyFlags) != 0L && product != null) {
			label = product.label;
			enabled = product.enabled;
		}

		if ((dirtyFlags & 3L) != 0L) {
			ViewBindingAdapters.bindEnabled(this.button, enabled);
			TextViewBindingAdapter.setText(this.button, label);
		}

		if ((dirtyFlags & 2L) != 0L) {
			// The listener is only installed on a full invalidate. It reads the current item when
			// clicked.
			this.button.setOnClickListener(this.clickListener);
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
			this.dirtyFlags = 2L;
		}

		this.requestRebind();
	}

	@Override
	public final void onClick(int type, View view) {
		ActionButtonItem product = this.product;
		if (product != null) {
			// The action is triggered first, then the callback receives that same action.
			product.action.trigger();
			product.callback.onAction(product.action);
		}

	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variable, Object value) {
		boolean handled = true;
		if (1 == variable) {
			this.product = (ActionButtonItem) value;
			synchronized (this) {
				this.dirtyFlags |= 1L;
			}

			this.notifyPropertyChanged(1);
			this.requestRebind();
		} else {
			handled = false;
		}

		return handled;
	}
}
