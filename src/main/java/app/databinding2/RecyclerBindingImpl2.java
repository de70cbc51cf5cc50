/*
 * Binds a section to a titled list: setVariable stores it and sets bit 1, and invalidateAll sets
 * bit 2. On either bit, executeBindings reads the title, items and click handler. It hands the
 * handler and the items to the recycler view through the shared binding adapters, then sets the
 * title text. Dirty bits are copied and cleared under the lock first, so a section set during
 * binding is caught by the next pass.
 */
package app.databinding2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import app.databinding.ViewBindingAdapters;
import com.privebex.app.presentation.model.SuperskillItem;
import com.privebex.app.presentation.view.DecoratedRecyclerView;
import app.pageflow.OnItemClickListener;
import app.pellevo.list.ValueSetSection;

import java.util.List;

public class RecyclerBindingImpl2 extends RecyclerBinding2 {
	public long dirtyFlags = -1L;
	public final LinearLayout rootLayout;

	public RecyclerBindingImpl2(DataBindingComponent bindingComponent, View root) {
		// Slot 0 is the root layout, slot 1 the title and slot 2 the recycler, which is why the
		// constructor below casts slot 2 first.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
	}

	private RecyclerBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (DecoratedRecyclerView) bindings[2], (TextView) bindings[1]
		);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.recyclerView.setTag(null);
		this.titleView.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		ValueSetSection modelSection = this.section;
		java.lang.String stringModelTitle = null;
		List<SuperskillItem> modelItems = null;
		OnItemClickListener<SuperskillItem> modelClickHandler = null;

		// Example: after setVariable the flags are 1, and 1 & 3 is nonzero, so all three values
		// are read from the section; a null section leaves them all null.
		if ((dirtyFlags & 3) != 0) {
			if (modelSection != null) {
				stringModelTitle = modelSection.getTitle();
				modelItems = modelSection.getItems();
				modelClickHandler = modelSection.getClickHandler();
			}
		}

		if ((dirtyFlags & 3) != 0) {
			// bind recyclerView
			ViewBindingAdapters.setItemClickHandler2(this.recyclerView, modelClickHandler);

			// The third argument, the header, is always null here.
			ViewBindingAdapters.setItemsAndHeader2(this.recyclerView, modelItems, null);

			// bind Title TextView
			TextViewBindingAdapter.setText(this.titleView, stringModelTitle);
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

		// No observables are registered, so field changes never trigger a rebind.
		return false;
	}


	@Override
	public boolean setVariable(int variableId, Object variable) {

		boolean variableSet = true;
		// Only id 1 is accepted. It stores the section, sets bit 1, notifies property 1 and
		// schedules a rebind.
		if (1 == variableId) {
			section = (ValueSetSection) variable;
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
