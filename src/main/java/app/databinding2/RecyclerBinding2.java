package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.view.DecoratedRecyclerView;
import app.pellevo.list.ValueSetSection;

/**
 * Abstract binding that holds a value-set section along with the recycler view and title view a
 * subclass fills from it.
 */
public abstract class RecyclerBinding2 extends ViewDataBinding {
	/**
	 * Read by the subclass's executeBindings; a null section clears the title and passes null
	 * items and a null handler.
	 */
	public ValueSetSection section;
	public final DecoratedRecyclerView recyclerView;
	public final TextView titleView;

	public RecyclerBinding2(Object bindingComponent, View root, int localFieldCount,
	                        DecoratedRecyclerView recyclerView, TextView titleView) {
		super(bindingComponent, root, localFieldCount);
		this.recyclerView = recyclerView;
		this.titleView = titleView;
	}

}
