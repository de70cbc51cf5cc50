/*
 * Keeps the guide page views in step with a GuidePageViewModel: the title text and its visibility,
 * the insight list, and the close button's icon, content description, enabled state and click.
 * setVariable and the four field handlers only set bits in dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, re-registers listeners on observable slots 0
 * to 3 and updates only the views whose mask matches. A click on the close button comes back
 * through onClick, which publishes the current insights to the view model's subject.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ViewBindingAdapters;
import app.pageflow.ValueAcceptor;
import app.guide.ui.GuideInsightViewModel;
import app.presentation.insights.GuidePageInsightsModel;
import app.client.core.ui.handlers.ActionRunnable;

import com.privebex.app.R;
import com.privebex.app.presentation.guide.GuidePageViewModel;
import com.privebex.app.presentation.view.DecoratedRecyclerView;

import java.util.List;

public class GuidePageBinding4 extends GuidePageBindingBase implements ActionRunnable.Callback {
  /**
   * Maps the touch overlay's view id to slot 4 of the array mapBindings fills, which the private
   * constructor reads as the last view.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.touch_overlay, 4);
  }
  // variables
  public final Runnable mCallback;

  public GuidePageBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Five slots, as the private constructor casts them: 0 container, 1 titleView, 2 recyclerView,
    // 3 closeButton, 4 the touch overlay view. There are no included layouts, so null is passed
    // for them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private GuidePageBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of observable slots this binding listens on, matching the four cases in
    // onFieldChange.
    super(bindingComponent, root, 4
        , (ImageButton) bindings[3], (ConstraintLayout) bindings[0], (DecoratedRecyclerView) bindings[2], (TextView) bindings[1], (View) bindings[4]
        );
    // Clears the tags that mapBindings used to find these views.
    this.closeButton.setTag(null);
    this.container.setTag(null);
    this.recyclerView.setTag(null);
    this.titleView.setTag(null);
    // Lets DataBindingUtil.getBinding on the root view return this binding.
    root.setTag(R.id.dataBinding, this);
    // listeners
    mCallback = new ActionRunnable(this, 1);
    // Comes after mCallback is assigned, so the first pass attaches a non-null callback to
    // closeButton.
    invalidateAll();
  }

  /**
   * Replaces the flags with 0x20 rather than ORing. Every mask in executeBindings includes 0x20, so the next
   * pass rebinds everything. This also drops the all-ones starting value.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x20L;
    }
    // Schedules executeBindings rather than running it now, so several changes before the next
    // pass are applied together.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any bit, including a field change, is still waiting for executeBindings.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // 4 is the only variable id accepted. Its bit 0x10 is in every data mask (0x31, 0x30, 0x32,
      // 0x34, 0x38), so a new view model re-reads every field; only the 0x20 block for the click
      // handler and nested scrolling is skipped.
      if (4 == variableId) {
        this.guidePageViewModel = (GuidePageViewModel) variable;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        // Tells listeners on this binding that variable 4 changed.
        notifyPropertyChanged(4);
        requestRebind();
      }
      else {
        // Any other id returns false, telling the caller that this layout has no such variable.
        variableSet = false;
    }
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId matches the slot numbers passed to updateRegistration in executeBindings: 0 title, 1 insights, 2
    // isTitleVisible, 3 isNextEnabled. Unknown ids return false.
    switch (localFieldId) {
      case 0 :
        return onChangeGuidePageViewModelTitle((ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeGuidePageViewModelInsights((ObservableField<java.util.List<GuideInsightViewModel>>) object, fieldId);
      case 2 :
        return onChangeGuidePageViewModelIsTitleVisible((ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeGuidePageViewModelIsNextEnabled((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeGuidePageViewModelTitle(ObservableField<java.lang.String> GuidePageViewModelTitle, int fieldId) {
    // Only fieldId 0, the id an ObservableField reports when its whole value is set, marks 0x1.
    // That bit reruns just the title read and setText under mask 0x31.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeGuidePageViewModelInsights(ObservableField<java.util.List<GuideInsightViewModel>> GuidePageViewModelInsights, int fieldId) {
    // Bit 0x2 leads only to the 0x32 blocks: re-reading the list and calling setItemsAndHeader2.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeGuidePageViewModelIsTitleVisible(ObservableBoolean GuidePageViewModelIsTitleVisible, int fieldId) {
    // Bit 0x4 only re-applies the title's gone state through mask 0x34.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeGuidePageViewModelIsNextEnabled(ObservableBoolean GuidePageViewModelIsNextEnabled, int fieldId) {
    // Example: isNextEnabled flips to true and bit 0x8 is set. On the next pass only the 0x38
    // blocks run, re-reading the flag and enabling closeButton, while the title, list and icon are
    // left alone.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The bits are copied and cleared under the same lock the setters use, so a change that
    // arrives during this pass sets its bit again and leads to another pass instead of being
    // wiped.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // These defaults are used when the view model or one of its fields is null: null text and
    // list, false for both flags, and 0 for the icon.
    java.lang.String guidePageViewModelTitleGet = null;
    ObservableField<java.lang.String> guidePageViewModelTitle = null;
    // Read once into a local so the whole pass works on one view model even if setVariable runs
    // meanwhile.
    GuidePageViewModel guidePageViewModel = this.guidePageViewModel;
    java.util.List<GuideInsightViewModel> guidePageViewModelInsightsGet = null;
    ObservableField<java.util.List<GuideInsightViewModel>> guidePageViewModelInsights = null;
    java.lang.String guidePageViewModelButtonDescription = null;
    ObservableBoolean guidePageViewModelIsTitleVisible = null;
    boolean guidePageViewModelIsTitleVisibleGet = false;
    int guidePageViewModelIconResourceId = 0;
    ObservableBoolean guidePageViewModelIsNextEnabled = null;
    boolean guidePageViewModelIsNextEnabledGet = false;

    if ((dirtyFlags & 0x31L) != 0) {

        if (guidePageViewModel != null) {
          // read guidePageViewModel.title
          guidePageViewModelTitle = guidePageViewModel.getTitle();
        }
        // Moves the slot 0 listener to the current title field, or removes the old listener when
        // null is passed.
        updateRegistration(0, guidePageViewModelTitle);

        if (guidePageViewModelTitle != null) {
          // read guidePageViewModel.title.get()
          guidePageViewModelTitleGet = guidePageViewModelTitle.get();
        }
    }
    // position and the content description come from plain getters, not observables, so they
    // refresh only for a new view model or a full invalidate (0x30).
    if ((dirtyFlags & 0x30L) != 0) {

        if (guidePageViewModel != null) {
          // read guidePageViewModel.position, the button icon's resource id
          guidePageViewModelIconResourceId = guidePageViewModel.getPosition();
          // read guidePageViewModel.buttonContentDescription
          guidePageViewModelButtonDescription = guidePageViewModel.getButtonContentDescription();
        }
    }
    if ((dirtyFlags & 0x32L) != 0) {

        if (guidePageViewModel != null) {
          // read guidePageViewModel.visibleInsights
          guidePageViewModelInsights = guidePageViewModel.getVisibleInsights();
        }
        // Same re-pointing for slot 1; a null view model leaves the list unobserved.
        updateRegistration(1, guidePageViewModelInsights);

        if (guidePageViewModelInsights != null) {
          // read guidePageViewModel.insights.get()
          guidePageViewModelInsightsGet = guidePageViewModelInsights.get();
        }
    }
    if ((dirtyFlags & 0x34L) != 0) {

        if (guidePageViewModel != null) {
          // read guidePageViewModel.isTitleVisible
          guidePageViewModelIsTitleVisible = guidePageViewModel.isTitleVisible();
        }
        updateRegistration(2, guidePageViewModelIsTitleVisible);

        if (guidePageViewModelIsTitleVisible != null) {
          // read guidePageViewModel.isTitleVisible.get()
          guidePageViewModelIsTitleVisibleGet = guidePageViewModelIsTitleVisible.get();
        }
    }
    if ((dirtyFlags & 0x38L) != 0) {

        if (guidePageViewModel != null) {
          // read guidePageViewModel.isNextEnabled
          guidePageViewModelIsNextEnabled = guidePageViewModel.isNextEnabled();
        }
        updateRegistration(3, guidePageViewModelIsNextEnabled);

        if (guidePageViewModelIsNextEnabled != null) {
          // read guidePageViewModel.isNextEnabled.get()
          guidePageViewModelIsNextEnabledGet = guidePageViewModelIsNextEnabled.get();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x20L) != 0) {
        // Runs only on a full invalidate (0x20), because neither the callback nor the scroll
        // setting depends on the view model.
        ViewBindingAdapters.setOnClickHandler(this.closeButton, this.mCallback);
        this.recyclerView.setNestedScrollingEnabled(false);
    }
    if ((dirtyFlags & 0x30L) != 0) {
        // The content description is set only when the SDK level is at least 4. The icon and
        // the adapter are updated regardless.
        if (ViewDataBinding.getBuildSdkInt() >= 4) {
            this.closeButton.setContentDescription(guidePageViewModelButtonDescription);
        }
        ViewBindingAdapters.loadImage(this.closeButton, guidePageViewModelIconResourceId, false, false, 0.0);
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        // If the adapter is missing or is not a ValueAcceptor, the view model is not pushed to
        // it as the footer.
        ValueAcceptor viewModelAdapter = adapter instanceof ValueAcceptor ? (ValueAcceptor) adapter : null;
        if (viewModelAdapter != null) {
            // Runs on every 0x30 pass, so the adapter receives each newly set view model,
            // including null.
            viewModelAdapter.accept(guidePageViewModel);
        }
    }
    if ((dirtyFlags & 0x38L) != 0) {
        ViewBindingAdapters.setEnabled(this.closeButton, guidePageViewModelIsNextEnabledGet);
    }
    if ((dirtyFlags & 0x32L) != 0) {
        // Gets the view model as well as the list. Both change under 0x10, but only the list
        // changes under 0x2.
        ViewBindingAdapters.setItemsAndHeader2(this.recyclerView, guidePageViewModelInsightsGet, guidePageViewModel);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, guidePageViewModelTitleGet);
    }
    if ((dirtyFlags & 0x34L) != 0) {
        ViewBindingAdapters.setGone(this.titleView, guidePageViewModelIsTitleVisibleGet);
    }
  }
  // callback impls
  @Override
  public final void onClick(int callbackId) {
    // localize variables for thread safety
    // guidePageViewModel
    GuidePageViewModel guidePageViewModel = this.guidePageViewModel;
    // guidePageViewModel != null
    boolean guidePageViewModelJavaLangObjectNull = (guidePageViewModel) != (null);

    // With no view model bound the click does nothing. callbackId is not checked because this
    // binding creates only callback 1.
    if (guidePageViewModelJavaLangObjectNull) {
      // Read at click time, so the event carries the insights as they are at that moment.
      List<String> selectedItems = guidePageViewModel.getInsights();
      // Sends the guide id and the current insights, with true (confirmed).
      guidePageViewModel.getInsightsSubject().onNext(new GuidePageInsightsModel(guidePageViewModel.getGuide().getId(), selectedItems, true));
    }
  }
  // dirty flag
  public  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): guidePageViewModel.title
      flag 1 (0x2L): guidePageViewModel.visibleInsights
      flag 2 (0x4L): guidePageViewModel.isTitleVisible
      flag 3 (0x8L): guidePageViewModel.isNextEnabled
      flag 4 (0x10L): guidePageViewModel
      flag 5 (0x20L): null
    flag mapping end*/
}
