/*
 * Binds an onboarding pager screen to an OnboardingViewModel and its State. setState stores the
 * state (bit 1), setVariable can also store the view model (bit 2), and invalidateAll sets bit 4.
 * executeBindings turns the state into button flags and the page list for the ViewPager's adapter,
 * and gives the view model to the page change listener. The start button, on listener type 1,
 * marks onboarding complete in the background. The next button, on type 2, asks the view model for
 * the following page.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.privebex.app.R;
import com.privebex.app.ext.ThrowingOnMainThreadErrorHandler;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;

import app.databinding.ViewBindingAdapters;
import app.behavior.PreferenceUpdateAction;
import app.behavior.PreferencesWrapper;
import app.data.Page;
import app.pageflow.ClickListenable;
import app.pageflow.ItemsUpdatable;
import app.pageflow.OnItemClickListener;
import app.presentation.onboarding.OnboardingCompleteAction;
import app.presentation.onboarding.OnboardingViewModel;
import app.subscription.ErrorHandlerConsumer;
import app.ui.binding.ClickListener;

import timber.log.Timber;

public class OnboardingBinding extends TabsBinding implements ClickListener.ClickHandler {

	public static final SparseIntArray SPARSE_INDEX_MAP;

	public final ConstraintLayout rootLayout;

	public final View.OnClickListener previousClickListener;

	public final View.OnClickListener nextClickListener;

	static {
		SPARSE_INDEX_MAP = new SparseIntArray();
		// The page indicator has no binding expression, so it is found by its id and placed in
		// slot 4.
		SPARSE_INDEX_MAP.put(R.id.page_indicator, 4);
	}

	public long dirtyFlags = -1L;

	public OnboardingBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, SPARSE_INDEX_MAP));
	}

	private OnboardingBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// Slot 1 is the ViewPager, 2 the start button, 3 the next button and 4 the TabLayout
		// indicator.
		super(bindingComponent, view, 0, (Button) bindings[2], (Button) bindings[3], (TabLayout) bindings[4], (ViewPager) bindings[1]);
		this.startButton.setTag(null);
		this.nextButton.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.viewPager.setTag(null);
		view.setTag(R.id.dataBinding, this);
		this.previousClickListener = new ClickListener(this, 1);
		this.nextClickListener = new ClickListener(this, 2);
		this.invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		OnboardingViewModel.State pageState = this.mState;
		OnboardingViewModel viewModel = this.mViewModel;
		boolean startVisible = false;
		boolean nextVisible = false;
		List<Page> pages = null;
		// Mask 5 is the state bit plus the full-rebind bit, and mask 6 below is the view model bit
		// plus the full-rebind bit. With a null state, both button flags stay false and pages
		// stays null.
		long pageStateDirty = 5L & dirtyFlags;
		if (pageStateDirty != 0L && pageState != null) {
			startVisible = pageState.getStartButtonVisible();
			nextVisible = pageState.getNextButtonVisible();
			pages = pageState.getPages();
		}

		long viewModelDirty = dirtyFlags & 6L;

		if ((4L & dirtyFlags) != 0L) {
			this.nextButton.setOnClickListener(this.nextClickListener);
			this.startButton.setOnClickListener(this.previousClickListener);
		}

		if (pageStateDirty != 0L) {
			ViewBindingAdapters.setGone(this.nextButton, nextVisible);
			// Each button's visibility and enabled state are driven by one and the same flag.
			ViewBindingAdapters.setEnabled(this.nextButton, nextVisible);
			ViewBindingAdapters.setGone(this.startButton, startVisible);
			ViewBindingAdapters.setEnabled(this.startButton, startVisible);
			// Hand the pages to the adapter, or park them on the pager until it has one.
			ViewPager pager = this.viewPager;
			PagerAdapter adapter = pager.getAdapter();
			if (adapter == null) {
				// The pages are kept as a view tag under adapterItems until an adapter exists to
				// receive them.
				pager.setTag(R.id.adapterItems, pages);
			} else if (adapter instanceof ItemsUpdatable) {
				((ItemsUpdatable) adapter).submitList(pages);
				// This only matters after an ItemsUpdatable adapter has received the pages. If the
				// adapter is not an ItemsUpdatable, the pages are not applied.
				if (!(pager.getAdapter() instanceof ClickListenable)) {
					Timber.w("Cannot set click handler on %s - adapter is null or does not implement %s",
							pager.hashCode(), ClickListenable.class.getName());
				} else {
					PagerAdapter currentAdapter = pager.getAdapter();
					ClickListenable dispatcher = (ClickListenable) (!(currentAdapter instanceof ClickListenable) ? null : currentAdapter);
					// The handler comes from the pager's item_click_handler tag and is passed on
					// even when no tag was set, in which case it is null.
					OnItemClickListener handler = (OnItemClickListener) pager.getTag(R.id.item_click_handler);
					if (dispatcher != null) {
						dispatcher.setOnItemClickListener(handler);
					}
				}
			}
		}

		if (viewModelDirty != 0L) {
			// Only the view model is given to the page change listener; the other three arguments
			// are null.
			ViewBindingAdapters.setOnPageChangeListener(this.viewPager, null, null, viewModel, null);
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
			this.dirtyFlags = 4L;
		}

		this.requestRebind();
	}

	@Override
	public final void onClick(int type, View view) {
		OnboardingViewModel viewModel;
		boolean hasReadOnboarding;
		// Type 1 comes from previousClickListener, which is attached to startButton.
		if (type == 1) {
			viewModel = this.mViewModel;
			hasReadOnboarding = viewModel != null;
			if (hasReadOnboarding) {
				CompositeDisposable disposables = viewModel.getDisposables();
				PreferencesWrapper useCase = viewModel.getCompleteOnboardingUseCase();
				PreferenceUpdateAction completeAction = new PreferenceUpdateAction(useCase);
				// The completion work runs on the io scheduler. On success,
				// OnboardingCompleteAction runs; errors go to the shared error handler.
				Completable completable = new CompletableFromAction(completeAction).subscribeOn(Schedulers.io());
				OnboardingCompleteAction onCompleted = new OnboardingCompleteAction(viewModel);
				ThrowingOnMainThreadErrorHandler errorHandler = ThrowingOnMainThreadErrorHandler.INSTANCE;
				Disposable disposable = completable.subscribe(onCompleted, new ErrorHandlerConsumer(errorHandler));
				// The subscription is added to the view model's CompositeDisposable, so it is
				// disposed whenever that composite is disposed or cleared.
				disposables.add(disposable);
			}
		} else if (type == 2) {
			viewModel = this.mViewModel;
			hasReadOnboarding = viewModel != null;
			if (hasReadOnboarding) {
				// Example: if the current state is on page 2, the view model is asked for page 3.
				OnboardingViewModel.State currentState = viewModel.getPagesState().getValue();
				// With no state, onPageSelected takes an empty page list, and the current page
				// defaults to 0. The first advance therefore requests page 1.
				int currentPage;
				if (currentState != null) {
					currentPage = currentState.getCurrentPage();
				} else {
					currentPage = 0;
				}

				// No upper bound is checked here. onPageSelected builds the state for currentPage + 1
				// as is.
				viewModel.onPageSelected(currentPage + 1);
			}
		}

	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variable, Object value) {
		// Id 3 is the state and id 4 the view model, and both return true. Any other id returns
		// false.
		if (3 == variable) {
			this.setState((OnboardingViewModel.State) value);
		} else {
			if (4 != variable) {
				return false;
			}

			this.mViewModel = (OnboardingViewModel) value;
			synchronized (this) {
				this.dirtyFlags |= 2L;
			}

			this.notifyPropertyChanged(4);
			this.requestRebind();
		}

		return true;
	}

	@Override
	public void setState(OnboardingViewModel.State pageState) {
		// Only bit 1 is marked, so the next pass reapplies the buttons and pages but leaves the
		// page change listener alone.
		this.mState = pageState;
		synchronized (this) {
			this.dirtyFlags |= 1L;
		}

		this.notifyPropertyChanged(3);
		this.requestRebind();
	}
}
