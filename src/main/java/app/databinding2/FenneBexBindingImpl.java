/*
 * Keeps a swipe-controlled view pager and an included navigation binding in step with a
 * FenneBexViewModel's page cursor, in both directions. setViewModel, invalidateAll and changes in
 * the observed cursor set dirty bits under the object lock and request a rebind. executeBindings
 * swaps those bits out, then pushes the cursor's position and closable flag into the pager and
 * passes the cursor itself to the navigation binding. When the pager's page changes,
 * pageChangeCallback writes the pager's position back into the cursor and calls its notifyChange.
 */
package app.databinding2;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.pageflow.PageFlowController;
import app.pageflow.ValueConsumer;
import app.databinding.ViewBindingAdapters;

import com.privebex.app.R;
import com.privebex.app.presentation.fennebex.FenneBexViewModel;
import com.privebex.app.presentation.view.SwipelessViewPager;

public class FenneBexBindingImpl extends FenneBexBinding {

	public static final ViewDataBinding.IncludedLayouts sIncludes;

	public final CoordinatorLayout rootLayout;
	/**
	 * Does nothing when the view model or its page cursor is null. Otherwise it stores the pager's
	 * current item as the cursor position before notifying.
	 */
	public InverseBindingListener pageChangeCallback = new InverseBindingListener() {
		@Override
		public void onChange() {
			ViewPager viewPager = pager;
			int currentItem = viewPager.getCurrentItem();
			FenneBexViewModel currentViewModel = viewModel;
			boolean state = (currentViewModel != null ? 1 : 0) != 0;
			if (state) {
				PageFlowController pageCursor = currentViewModel.getPageCursor();
				if ((pageCursor == null ? 0 : 1) != 0) {
					pageCursor.setCurrentPosition(currentItem);
					pageCursor.notifyChange();
				}
			}
		}
	};
	/**
	 * Starts at -1, but the constructor's invalidateAll replaces it with 16 before any pass.
	 */
	public long dirtyFlags = -1;

	static {
		// Declares one included layout, guide_flow_navigation, under root index 0 with binding
		// index 2. The size 3 matches the binding count passed to mapBindings.
		sIncludes = new ViewDataBinding.IncludedLayouts(3);
		sIncludes.setIncludes(0, new String[]{"guide_flow_navigation"}, new int[]{2},
				new int[]{R.layout.guide_flow_navigation});
	}

	public FenneBexBindingImpl(DataBindingComponent dataBindingComponent, View root) {
		this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 3,
				sIncludes, null));
	}

	private FenneBexBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
		// Binding index 2 is the included navigation binding, index 1 the pager and index 0 the
		// root layout. The local field count of 3 matches the three slots handled in
		// onFieldChange.
		super(dataBindingComponent, root, 3, (ProgressControlsBinding2) bindings[2],
				(SwipelessViewPager) bindings[1]);
		rootLayout = (CoordinatorLayout) bindings[0];
		rootLayout.setTag(null);
		// the included navigation binding is contained in this one
		ViewDataBinding containedBinding = this.navigation;
		if (containedBinding != null) {
			setContainedBinding(containedBinding);
		}
		pager.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		PageFlowController navigationModel;
		boolean openFrontPage = false;
		int mPageCursorCurrentPosition = 0;
		PageFlowController mPageCursor;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		FenneBexViewModel currentViewModel = this.viewModel;
		// Bit 16 comes from invalidateAll, bit 8 from setViewModel, and bits 2 and 4 from changes
		// on slots 1 and 2. Mask 30 is 16|8|4|2, so any of these fetches the cursor again. For
		// example, a change on slot 1 sets bit 2, which passes masks 30 and 26 but not 24.
		if ((dirtyFlags & 30) != 0) {
			if (currentViewModel != null) {
				mPageCursor = currentViewModel.getPageCursor();
			} else {
				mPageCursor = null;
			}
			// The same cursor is registered under slots 1 and 2, so its changes reach both
			// onChangePageCursor and onChangeViewModelPageCursor.
			updateRegistration(1, mPageCursor);
			// Mask 26 leaves out bit 4, so bit 4 alone rebinds the navigation but not the pager
			// position or the swipe state.
			if ((dirtyFlags & 26) != 0) {
				if (mPageCursor != null) {
					mPageCursorCurrentPosition = mPageCursor.getCurrentPosition();
					openFrontPage = mPageCursor.isCurrentClosable();
				}
			}
			if (mPageCursor == null) {
				mPageCursor = null;
			}
			updateRegistration(2, mPageCursor);
			navigationModel = mPageCursor;
		} else {
			navigationModel = null;
		}
		if ((dirtyFlags & 30) != 0) {
			this.navigation.setViewModel(navigationModel);
		}
		// With a null cursor the pager goes to item 0 and swiping is turned off, because both
		// values keep their defaults.
		if ((dirtyFlags & 26) != 0) {
			this.pager.setCurrentItem(mPageCursorCurrentPosition);
			SwipelessViewPager swipelessPager = this.pager;
			swipelessPager.setSwipeEnabled(openFrontPage);
		}
		// Only a new view model or a full invalidate hands the view model to the adapter, and only
		// when the adapter implements ValueConsumer.
		if ((dirtyFlags & 24) != 0) {
			ViewPager viewPager = this.pager;
			PagerAdapter adapter = viewPager.getAdapter();
			if (adapter instanceof ValueConsumer) {
				((ValueConsumer) adapter).onValue(currentViewModel);
			}
		}
		// Bit 16 is set only by invalidateAll, so the page change listener is attached once per
		// full invalidate, not on every pass.
		if ((dirtyFlags & 16) != 0) {
			ViewBindingAdapters.setOnPageChangeListener(this.pager, null, null, null,
					this.pageChangeCallback);
		}
		// Runs the included binding's pending work on every pass, after its view model was set
		// above.
		executeBindingsOn(this.navigation);
	}

	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		// Pending work in the included navigation binding also counts as pending here.
		if (this.navigation.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 16;
		}
		// The included binding is invalidated as well, so a full rebind also refreshes the
		// navigation layout.
		this.navigation.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Each slot reacts only to field id 0 on the observed object. Other ids and unknown slots
		// return false and mark nothing dirty.
		switch (localFieldId) {
			case 0: {
				return onChangeNavigation((ProgressControlsBinding2) object, fieldId);
			}
			case 1: {
				return onChangePageCursor((PageFlowController) object, fieldId);
			}
			case 2: {
				return onChangeViewModelPageCursor((PageFlowController) object, fieldId);
			}
		}
		return false;
	}

	private boolean onChangeNavigation(ProgressControlsBinding2 navigation,
			int fieldId) {
		// Bit 1 is outside every mask tested in executeBindings. It only makes hasPendingBindings
		// report true until the next pass.
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 1;
			}
			return true;
		}
		return false;
	}

	private boolean onChangePageCursor(PageFlowController pageCursor, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 2;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelPageCursor(PageFlowController pageCursor, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 4;
			}
			return true;
		}
		return false;
	}

	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Only variable id 4 is accepted. Any other id leaves the binding unchanged and returns
		// false.
		if (4 == variableId) {
			setViewModel((FenneBexViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(FenneBexViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			dirtyFlags |= 8;
		}
		notifyPropertyChanged(4);
		requestRebind();
	}
}
