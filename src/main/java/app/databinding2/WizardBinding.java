/*
 * Binds a SuperskillItemViewModel to a screen with an icon, three texts, an options list and two
 * buttons. No field of the view model is observed, so views change only when setVariable replaces
 * it (bit 1) or on a full rebind (bit 2). Each such pass reads all the getters again and pushes
 * the values to the views. Click listeners are attached once and route by source id to onClick,
 * which either starts a superskill wizard or navigates elsewhere through the same view model.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickListener;
import app.databinding.ViewBindingAdapters;
import app.pageflow.NavigationRequest;
import app.pageflow.NavigationViewModel;
import app.jalnerex.SuperskillItemViewModel;

import com.privebex.app.R;
import com.privebex.app.domain.Behavior;
import com.privebex.app.presentation.model.WizardConfig;
import com.privebex.app.presentation.view.DecoratedRecyclerView;

import java.util.List;

public class WizardBinding extends SkillListBinding implements ClickListener.ClickHandler {

    public final CoordinatorLayout rootLayout;
    public final LinearLayout buttonContainer;
    public final View.OnClickListener primaryClickListener;
    public final View.OnClickListener secondaryClickListener;
    public long dirtyFlags;

    public WizardBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Nine binding slots, all found by tag because no id map is passed. Slot 0 is the root and
        // slot 6 the button container.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, null));
    }

    private WizardBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero observable slots, so onFieldChange always returns false.
        super(bindingComponent, view, 0,
                (Button) bindings[7],
                (Button) bindings[8],
                (ImageView) bindings[1],
                (DecoratedRecyclerView) bindings[5],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.buttonContainer = (LinearLayout) bindings[6];
        this.buttonContainer.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // The listener names do not follow the ids: primaryClickListener carries id 2 and
        // secondaryClickListener carries id 1.
        this.primaryClickListener = new ClickListener(this, 2);
        this.secondaryClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SuperskillItemViewModel viewModel = this.viewModel;

        String headerTitle = null;
        String headerSubtitle = null;
        boolean iconDesaturated = false;
        List<SuperskillItemViewModel.Option> options = null;
        String emptyText = null;
        boolean viewModelAvailable = false;
        int iconRes = 0;
        boolean actionVisible = false;

        // With a null view model the texts and options stay null, iconRes stays 0 and available stays
        // false, so actionVisible is true.
        if ((dirtyFlags & 3L) != 0) {
            // 3 = 2|1. Every value is a plain getter read, taken again whenever the view model is
            // replaced or on a full rebind.
            if (viewModel != null) {
                headerTitle = viewModel.getValueTitle();
                headerSubtitle = viewModel.getSubtitle();
                iconDesaturated = viewModel.getLocked();
                options = viewModel.getOptions();
                emptyText = viewModel.getFooter();
                viewModelAvailable = viewModel.getAvailable();
                iconRes = viewModel.getIconRes();
            }
            // Example: available true gives actionVisible false, and available false gives true.
            actionVisible = !viewModelAvailable;

        }
        if ((dirtyFlags & 2L) != 0) {
            // The primary button gets the id-1 listener (superskill wizard) and the secondary
            // button gets the id-2 listener (navigate to 10). Neither listener ever changes, so
            // both are attached only on a full rebind.
            this.primaryButton.setOnClickListener(this.secondaryClickListener);
            this.secondaryButton.setOnClickListener(this.primaryClickListener);
        }
        if ((dirtyFlags & 3L) != 0) {
            // The secondary button gets setGone(!available) and the button container gets
            // setGone(available), so the two always receive opposite values.
            ViewBindingAdapters.setGone(this.secondaryButton, actionVisible);
            ViewBindingAdapters.setDesaturated(this.imageView, iconDesaturated);
            ViewBindingAdapters.setEnabled(this.imageView, viewModelAvailable);
            ViewBindingAdapters.loadImage(this.imageView, iconRes, false, false, 0.0d);
            ViewBindingAdapters.setGone(this.buttonContainer, viewModelAvailable);
            // The options list goes to the recycler with no header. When there is no view model, a
            // null list is passed.
            ViewBindingAdapters.setItemsAndHeader2(this.recyclerView, options, null);
            // The title view shows the footer, the subtitle view shows the subtitle, and the
            // footer view shows the value title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, emptyText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, headerSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, headerTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is in both masks, so this refreshes every view and reattaches the listeners.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the view model. Bit 1 re-reads every getter but leaves the listeners as they
        // are.
        if (1 == variableId) {
            this.viewModel = (SuperskillItemViewModel) variable;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Id 1 sends NavigationRequest(16) with a SUPERSKILL WizardConfig built from the item's value
        // id and superskill id (title holds the superskill id). Id 2 navigates to 10. Both do nothing without a view model.
        switch (sourceId) {
            case 1:
                SuperskillItemViewModel vm = this.viewModel;
                if ((vm != null ? 1 : 0) != 0) {
                    Behavior.Type type = Behavior.Type.SUPERSKILL;
                    // The value id and the title are read at click time, so the config reflects
                    // the view model currently set.
                    String valueId = vm.getValueId();
                    String superskillId = vm.getTitle();
                    WizardConfig config = new WizardConfig(type, valueId, superskillId, false);
                    vm.navigate(new NavigationRequest(16, config));
                    return;
                }
                return;
            case 2:
                NavigationViewModel eventHandler = this.viewModel;
                if ((eventHandler != null ? 1 : 0) != 0) {
                    eventHandler.navigateTo(10);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
