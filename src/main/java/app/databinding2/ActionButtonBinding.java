/*
 * Binds one Button to a ProductViewModel held in mItem. setVariable stores the item and marks it
 * dirty, and executeBindings copies the item's label and enabled flag onto the button. A click
 * passes the item's product to the item's own click callback. The setters and executeBindings
 * share a long of dirty bits under the binding's lock: bit 1 means the item changed and bit 2
 * means a full rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.privebex.app.R;

import app.databinding.ViewBindingAdapters;
import app.subscription.ProductViewModel;
import app.ui.binding.ClickListener;

public class ActionButtonBinding extends ItemBinding2 implements ClickListener.ClickHandler {

	public final Button button;

	public final View.OnClickListener clickListener;

	/**
	 * Starts with every bit set, but the constructor's invalidateAll call overwrites it with 2
	 * before any binding runs.
	 */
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
		// The bits are taken and cleared under the lock, so a setVariable that lands during this
		// pass sets fresh bits and schedules another pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		ProductViewModel product = this.mItem;
		String label = null;
		boolean enabled = false;
		// Mask 3 covers both bits, so after invalidateAll (flags 2) the item is still read. With
		// no item, the button gets a null label and enabled false.
		if ((3L & dirtyFlags) != 0L && product != null) {
			label = product.getLabel();
			enabled = product.getEnabled();
		}

		if ((dirtyFlags & 3L) != 0L) {
			ViewBindingAdapters.setEnabled(this.button, enabled);
			TextViewBindingAdapter.setText(this.button, label);
		}

		// Only a full rebind installs the listener. A later item change keeps the same listener,
		// which reads mItem at click time.
		if ((dirtyFlags & 2L) != 0L) {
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
		ProductViewModel product = this.mItem;
		if (product != null) {
			// The row hands its product to the click callback.
			product.getOnClick().invoke(product.getProduct());
		}

	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variable, Object value) {
		boolean handled = true;
		// Variable id 1 is the only one accepted; any other id returns false without touching the
		// flags.
		if (1 == variable) {
			this.mItem = (ProductViewModel) value;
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
