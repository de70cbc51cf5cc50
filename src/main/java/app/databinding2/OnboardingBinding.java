package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.privebex.app.R;
import com.privebex.app.ext.RxKt$throwingOnMainThreadErrorHandler$1;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;

import kotlin.collections.EmptyList;

import app.databinding.ViewBindingAdapters;
import app.fennebex.items.ItemClickDispatcher;
import app.fennebex.items.ItemClickHandler;
import app.fennebex.items.ItemsHolder;
import app.fennebex.onboarding.ErrorHandlerConsumer;
import app.fennebex.onboarding.OnboardingCompletedAction;
import app.presentation.onboarding.OnboardingViewModel;
import app.model.OnboardingPage;
import app.ui.binding.ClickListener;
import app.usecase.CompleteOnboardingAction;
import app.usecase.CompleteOnboardingUseCase;

/**
 * Binding for the onboarding pager. Dirty bits: 1 is the page state (variable 3), 2 is the view
 * model (variable 4), 4 is a full invalidate. Masks 5 and 6 each add the invalidate bit.
 */
public class OnboardingBinding extends OnboardingLayoutBinding implements ClickListener.ClickHandler {

	public static final SparseIntArray SPARSE_INDEX_MAP;

	public final ConstraintLayout rootLayout;

	public final View.OnClickListener previousClickListener;

	public final View.OnClickListener nextClickListener;

	static {
		SPARSE_INDEX_MAP = new SparseIntArray();
		// The page indicator has an id but no expressions, so it is mapped to slot 4.
		SPARSE_INDEX_MAP.put(R.id.page_indicator, 4);
	}

	public long dirtyFlags = -1L;

	public OnboardingBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, SPARSE_INDEX_MAP));
	}

	private OnboardingBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		super(bindingComponent, view, 0, (Button) bindings[3], (Button) bindings[2], (TabLayout) bindings[4], (ViewPager) bindings[1]);
		this.backButton.setTag(null);
		this.nextButton.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.pageIndicatorPager.setTag(null);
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
		OnboardingViewModel.PageState pageState = this.pageState;
		OnboardingViewModel viewModel = this.viewModel;
		boolean startVisible = false;
		boolean nextVisible = false;
		List<OnboardingPage> pages = null;
		// With no page state, both buttons get false and the pages are null.
		long pageStateDirty = 5L & dirtyFlags;
		if (pageStateDirty != 0L && pageState != null) {
			startVisible = pageState.startButtonVisible;
			nextVisible = pageState.nextButtonVisible;
			pages = pageState.pages;
		}

		long viewModelDirty = dirtyFlags & 6L;

		if ((4L & dirtyFlags) != 0L) {
			this.backButton.setOnClickListener(this.nextClickListener);
			this.nextButton.setOnClickListener(this.previousClickListener);
		}

		if (pageStateDirty != 0L) {
			// Visibility and enabled state are bound from the same flag, so a hidden button is
			// also disabled.
			ViewBindingAdapters.bindVisible(this.backButton, nextVisible);
			ViewBindingAdapters.bindEnabled(this.backButton, nextVisible);
			ViewBindingAdapters.bindVisible(this.nextButton, startVisible);
			ViewBindingAdapters.bindEnabled(this.nextButton, startVisible);
			// Hand the pages to the adapter, or park them on the pager until it has one.
			ViewPager pager = this.pageIndicatorPager;
			PagerAdapter adapter = pager.getAdapter();
			if (adapter == null) {
				// Until an adapter is attached, the pages are kept in a tag so they can be applied
				// later.
				pager.setTag(R.id.adapterItems, pages);
			} else if (adapter instanceof ItemsHolder) {
				((ItemsHolder) adapter).setItems(pages);
				// This only matters after an ItemsHolder adapter has received the pages. If the
				// adapter is not an ItemsHolder, the pages are not applied.
				if (!(pager.getAdapter() instanceof ItemClickDispatcher)) {
					p.a.a.d.h("Cannot set click handler on ${hashCode()} - adapter is null or does not implement ${ItemClickDispatcher::class.java.name}",
							new Object[0]);
				} else {
					PagerAdapter currentAdapter = pager.getAdapter();
					ItemClickDispatcher dispatcher = (ItemClickDispatcher) (!(currentAdapter instanceof ItemClickDispatcher) ? null : currentAdapter);
					// The handler is read from a tag on the pager, so it must be stored there
					// before this pass.
					ItemClickHandler handler = (ItemClickHandler) pager.getTag(R.id.item_click_handler);
					if (dispatcher != null) {
						dispatcher.setItemClickHandler(handler);
					}
				}
			}
		}

		if (viewModelDirty != 0L) {
			// Runs when the view model changes or on a full invalidate.
			ViewBindingAdapters.bindHandlers(this.pageIndicatorPager, null, viewModel, null, null);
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
		if (type == 1) {
			viewModel = this.viewModel;
			// Type 1 completes onboarding and type 2 advances a page. Both do nothing without a
			// view model.
			hasReadOnboarding = viewModel != null;
			if (hasReadOnboarding) {
				CompositeDisposable disposables = viewModel.disposables;
				CompleteOnboardingUseCase useCase = viewModel.completeOnboardingUseCase;
				CompleteOnboardingAction completeAction = new CompleteOnboardingAction(useCase);
				// The completion work runs on the io scheduler. On success,
				// OnboardingCompletedAction runs; errors go to the shared error handler.
				Completable completable = new CompletableFromAction(completeAction).subscribeOn(Schedulers.io());
				OnboardingCompletedAction onCompleted = new OnboardingCompletedAction(viewModel);
				RxKt$throwingOnMainThreadErrorHandler$1 errorHandler = RxKt$throwingOnMainThreadErrorHandler$1.INSTANCE;
				Disposable disposable = completable.subscribe(onCompleted, new ErrorHandlerConsumer(errorHandler));
				// The subscription is added to the view model's CompositeDisposable, so it can be
				// disposed together with the view model's other work.
				disposables.add(disposable);
			}
		} else if (type == 2) {
			viewModel = this.viewModel;
			hasReadOnboarding = viewModel != null;
			if (hasReadOnboarding) {
				OnboardingViewModel.PageState currentState = viewModel.pagesState.d();
				List currentPages;
				if (currentState != null) {
					currentPages = currentState.pages;
				} else {
					currentPages = null;
				}

				// With no state, the pages default to an empty list and the current page to 0. The
				// first advance therefore requests page 1.
				if (currentPages == null) {
					currentPages = EmptyList.INSTANCE;
				}

				currentState = viewModel.pagesState.d();
				int currentPage;
				if (currentState != null) {
					currentPage = currentState.currentPage;
				} else {
					currentPage = 0;
				}

				// No upper bound is checked here. buildState receives currentPage + 1 as is.
				OnboardingViewModel.PageState newState = viewModel.buildState(currentPages, currentPage + 1);
				viewModel.pagesState.j(newState);
			}
		}

	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variable, Object value) {
		// Variable 3 is the page state and 4 is the view model. Any other id returns false.
		if (3 == variable) {
			this.setPageState((OnboardingViewModel.PageState) value);
		} else {
			if (4 != variable) {
				return false;
			}

			this.viewModel = (OnboardingViewModel) value;
			synchronized (this) {
				this.dirtyFlags |= 2L;
			}

			this.notifyPropertyChanged(4);
			this.requestRebind();
		}

		return true;
	}

	@Override
	public void setPageState(OnboardingViewModel.PageState pageState) {
		this.pageState = pageState;
		synchronized (this) {
			this.dirtyFlags |= 1L;
		}

		this.notifyPropertyChanged(3);
		this.requestRebind();
	}
}
