/*
 * Binds a tappable card to a FavoriteToutViewModel: a layered background image with a title and a
 * subtitle inside a ConstraintLayout. setVariable stores the view model and marks bit 1,
 * invalidateAll marks bit 2, and executeBindings applies the views and the click listener. A tap
 * calls the view model's performAction. No observables are registered, so onFieldChange never
 * marks anything.
 */
package app.databinding2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.privebex.app.R;
import com.privebex.app.presentation.LayeredBackgroundImageView;

import app.databinding.ViewBindingAdapters;
import app.fennebex.touts.FavoriteToutViewModel;
import app.ui.binding.ClickListener;

public class LayeredBackgroundBinding extends BackgroundImageBinding
		implements ClickListener.ClickHandler {

	public final ConstraintLayout rootLayout;

	public final View.OnClickListener clickListener;

	public long dirtyFlags = -1L;

	public LayeredBackgroundBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, null));
	}

	private LayeredBackgroundBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// Slot 1 is the background image, slot 2 the subtitle and slot 3 the title; slot 0 is the
		// root layout.
		super(bindingComponent, view, 0, (LayeredBackgroundImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
		this.backgroundImage.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.titleText.setTag(null);
		this.subtitleText.setTag(null);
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
		FavoriteToutViewModel favoriteTout = this.mViewModel;
		// Either bit sets the image to resource 0 and both texts to null. None of these values is
		// taken from the view model.
		if ((dirtyFlags & 3L) != 0L) {
			ViewBindingAdapters.setImageResource(this.backgroundImage, 0);
			TextViewBindingAdapter.setText(this.titleText, null);
			TextViewBindingAdapter.setText(this.subtitleText, null);
		}

		// The click listener is attached only on a full rebind. It reads mViewModel when tapped,
		// so a view model set later is still used.
		if ((dirtyFlags & 2L) != 0L) {
			this.rootLayout.setOnClickListener(this.clickListener);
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
		FavoriteToutViewModel favoriteTout = this.mViewModel;
		if (favoriteTout != null) {
			favoriteTout.performAction();
		}
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variable, Object value) {
		boolean handled = true;
		// Variable id 1 is the only one accepted; any other id returns false with the flags
		// unchanged.
		if (1 == variable) {
			this.mViewModel = (FavoriteToutViewModel) value;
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
