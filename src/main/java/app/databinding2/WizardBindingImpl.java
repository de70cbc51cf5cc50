/*
 * Binds the wizard screen: a pager whose swiping is switched on and off by setSwipeEnabled, plus
 * an included page flow navigation header, both driven by the page flow from the view model.
 * executeBindings reads the flow, registers it in two observable slots and hands it to the header
 * binding. It then moves the pager to the flow's current position, allows swiping only when the
 * current page is closable, and gives the view model to the pager adapter. In the other direction,
 * pageChangeListener writes the pager's position back into the flow and notifies it, which brings
 * on the next pass.
 */
package app.databinding2;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.privebex.app.R;
import com.privebex.app.presentation.view.SwipelessViewPager;
import com.privebex.app.presentation.wizard.WizardViewModel;

import app.databinding.ViewBindingAdapters;
import app.generated.callback.PageScrollStateCallback;
import app.pageflow.PageFlowController;
import com.privebex.app.presentation.wizard.WizardPagerAdapter;
import app.ui.listeners.PageScrollStateListener;

public class WizardBindingImpl extends WizardBinding2 implements PageScrollStateCallback.Listener {

    /**
     * Describes one layout included in the root: page_flow_navigation, bound at index 2, which the
     * constructor casts to the header binding.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);

    // Writes the pager's current item back to the page flow (two-way binding)
    public InverseBindingListener pageChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ViewPager pager = WizardBindingImpl.this.pager;
            int currentItem = pager.getCurrentItem();
            WizardViewModel viewModel = WizardBindingImpl.this.mViewModel;
            if (viewModel != null) {
                PageFlowController pageFlow = viewModel.getPageFlow();
                if (pageFlow != null) {
                    // Notifying after the write sets bits 0x2 and 0x4 through the two
                    // registrations, so the next pass sets the pager to the position just written.
                    pageFlow.setCurrentPosition(currentItem);
                    pageFlow.notifyChange();
                }
            }
        }
    };
    /**
     * Bits: 0x1 header change, 0x2 page flow through slot 1, 0x4 page flow through slot 2, 0x8 a
     * new view model, 0x10 a full rebind. The constructor's invalidateAll replaces the initial -1.
     */
    public long mDirtyFlags = -1L;
    public final CoordinatorLayout mboundView0;
    public final PageScrollStateListener mCallback1;

    static {
        sIncludes.setIncludes(0,
            new String[] {"page_flow_navigation"},
            new int[] {2},
            new int[] {R.layout.page_flow_navigation});
    }

    public WizardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three bound views: the root coordinator layout at 0, the pager at 1 and the included
        // header at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
    }

    private WizardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (ProgressControlsBinding) bindings[2], (SwipelessViewPager) bindings[1]);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.header);
        this.pager.setTag(null);
        root.setTag(R.id.dataBinding, this);
        mCallback1 = new PageScrollStateCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16L;
        }
        // The included header is invalidated too, so a full rebind also refreshes the navigation
        // layout.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header also counts, because executeBindings runs it.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((WizardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(WizardViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 is in every data mask of executeBindings, so a new view model refreshes the
            // header, the pager position, the swipe state and the adapter.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration indices: slot 0 expects the header binding, and slots
        // 1 and 2 both hold the same page flow object.
        switch (localFieldId) {
            case 0:
                return onChangeHeader((ProgressControlsBinding) object, fieldId);
            case 1:
                return onChangeViewModelPageFlow((PageFlowController) object, fieldId);
            case 2:
                return onChangeHeaderFlow((PageFlowController) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHeader(ProgressControlsBinding header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPageFlow(PageFlowController pageFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeaderFlow(PageFlowController headerFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        WizardViewModel viewModel = this.mViewModel;
        // 0x1e covers a full rebind, a new view model, or a change seen through either page flow
        // slot.
        long pageFlowDirty = dirtyFlags & 0x1eL;
        int headerFlowCurrentPosition = 0;
        PageFlowController headerFlow;
        boolean headerFlowIsCurrentClosable;
        if (pageFlowDirty != 0L) {
            if (viewModel != null) {
                headerFlow = viewModel.getPageFlow();
            } else {
                headerFlow = null;
            }
            // The same flow is registered in slot 1 and slot 2, so one notifyChange sets both 0x2
            // and 0x4.
            updateRegistration(1, headerFlow);
            // Position and closable are read only for 0x1a, which leaves out 0x4, so a change
            // reported only through slot 2 resends the flow to the header without moving the
            // pager.
            if ((dirtyFlags & 0x1aL) != 0L && headerFlow != null) {
                headerFlowCurrentPosition = headerFlow.getCurrentPosition();
                headerFlowIsCurrentClosable = headerFlow.isCurrentClosable();
            } else {
                headerFlowIsCurrentClosable = false;
            }
            updateRegistration(2, headerFlow);
        } else {
            headerFlowIsCurrentClosable = false;
            headerFlow = null;
        }
        if (pageFlowDirty != 0L) {
            this.header.setViewModel(headerFlow);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            // With no view model or no flow, the pager goes to item 0 with swiping disabled.
            this.pager.setCurrentItem(headerFlowCurrentPosition);
            this.pager.setSwipeEnabled(headerFlowIsCurrentClosable);
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            ViewPager viewPager = this.pager;
            PagerAdapter adapter = viewPager.getAdapter();
            // Only a WizardPagerAdapter receives the view model. An adapter set after this pass
            // gets it only at the next view model change or full rebind.
            if (adapter instanceof WizardPagerAdapter) {
                ((WizardPagerAdapter) adapter).setViewModel(viewModel);
            }
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            // The scroll state callback and the inverse pageChangeListener are installed once, on
            // the full rebind.
            ViewBindingAdapters.setOnPageChangeListener(this.pager, null, mCallback1, null, pageChangeListener);
        }
        // Runs the header's bindings now, so it shows the flow passed to setViewModel above within
        // the same pass.
        executeBindingsOn(this.header);
    }
}
