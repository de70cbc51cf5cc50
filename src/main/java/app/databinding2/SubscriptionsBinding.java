/*
 * Binds the subscriptions screen to a SubscriptionViewModel: a product list, a loading spinner, an
 * error text, an empty-state toggle, two link texts from string resources, and an included
 * back-button toolbar that receives the same model. Each of the model's four observables has its
 * own dirty bit (0x1 empty, 0x2 loading, 0x4 errorMessage, 0x8 products). A new model sets 0x10
 * and invalidateAll sets 0x20. onFieldChange turns an observable change into its bit, and
 * executeBindings updates only the views tied to the bits that are set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.privebex.app.R;
import app.databinding.ViewBindingAdapters;
import app.subscription.ProductViewModel;
import app.subscription.SubscriptionViewModel;

import java.util.List;

public class SubscriptionsBinding extends SummaryBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // 17 slots in all. Index 0 is the root, 1 to 6 are bound views, 7 is the included toolbar
        // and 8 to 16 are the id-only views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The toolbar layout is included inside view 0, and its binding lands at index 7.
        sIncludes.setIncludes(0, new String[]{"back_button_toolbar"},
            new int[]{7}, new int[]{R.layout.back_button_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_title, 8);
        sViewsWithIds.put(R.id.img_subscription_info_1, 9);
        sViewsWithIds.put(R.id.text_subscription_info_1, 10);
        sViewsWithIds.put(R.id.barrier_subscription_info_1, 11);
        sViewsWithIds.put(R.id.img_subscription_info_2, 12);
        sViewsWithIds.put(R.id.text_subscription_info_2, 13);
        sViewsWithIds.put(R.id.barrier_subscription_info_2, 14);
        sViewsWithIds.put(R.id.barrier_content, 15);
        sViewsWithIds.put(R.id.text_disclaimer, 16);
    }
    public final FrameLayout root;
    public final ImageButtonBinding backButtonToolbar;
    public long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the included toolbar counts as pending here too, even when this
        // binding's own flags are clear.
        if (backButtonToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x20 instead of OR-ing it in. Every test mask in executeBindings contains
            // 0x20, so this bit alone already triggers every branch.
            mDirtyFlags = 32L;
        }
        backButtonToolbar.invalidateAll();
        requestRebind();
    }

    public SubscriptionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private SubscriptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 observed fields to ViewDataBinding, one for each observable that
        // executeBindings registers in slots 0 to 3.
        super(bindingComponent, root, 4
            , (Barrier) bindings[15]
            , (Barrier) bindings[11]
            , (Barrier) bindings[14]
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[1]
            , (ImageView) bindings[9]
            , (ImageView) bindings[12]
            , (ProgressBar) bindings[3]
            , (TextView) bindings[16]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[13]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            );
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.root = ((FrameLayout) bindings[0]);
        this.root.setTag(null);
        this.backButtonToolbar = (ImageButtonBinding) bindings[7];
        if (this.backButtonToolbar != null) {
            // links the included toolbar binding to this one
            setContainedBinding(this.backButtonToolbar);
        }
        this.progressBar.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Inputs
        SubscriptionViewModel model = this.vm;
        ObservableBoolean modelEmpty0Get = null;
        ObservableBoolean modelLoading1Get = null;
        ObservableField<java.lang.String> modelErrorMessage2Get = null;
        ObservableField<List<ProductViewModel>> modelProductsGet = null;
        boolean modelEmpty0 = false;
        java.lang.String modelErrorMessage2 = null;
        List<ProductViewModel> modelProducts3 = null;
        boolean modelLoading1 = false;

        // 0x3f covers all six bits; with none of them set, nothing is read. Example: if only
        // loading changed, the flags are 0x2, so just the 0x32 branch runs and only the progress
        // bar is updated.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                // read model.empty
                modelEmpty0Get = ((model != null) ? model.getEmpty() : null);

                // Registering in slot 0 makes later changes to this ObservableBoolean arrive in
                // onFieldChange with localFieldId 0. Registering null when there is no model drops
                // the previous listener.
                updateRegistration(0, modelEmpty0Get);

                // read model.empty.get()
                modelEmpty0 = ((modelEmpty0Get != null) ? modelEmpty0Get.get() : false);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // read model.loading
                modelLoading1Get = ((model != null) ? model.getLoading() : null);

                updateRegistration(1, modelLoading1Get);

                // read model.loading.get()
                modelLoading1 = ((modelLoading1Get != null) ? modelLoading1Get.get() : false);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                // read model.errorMessage
                modelErrorMessage2Get = ((model != null) ? model.getErrorMessage() : null);

                updateRegistration(2, modelErrorMessage2Get);

                // read model.errorMessage.get()
                modelErrorMessage2 = ((modelErrorMessage2Get != null) ? modelErrorMessage2Get.get() : null);
            }
            // Products are read only on bits 0x8, 0x10 or 0x20, so a loading or error change never
            // calls inflateItems again.
            if ((dirtyFlags & 0x38L) != 0) {
                // read model.products
                modelProductsGet = ((model != null) ? model.getProducts() : null);

                updateRegistration(3, modelProductsGet);

                // read model.products.get()
                modelProducts3 = ((modelProductsGet != null) ? modelProductsGet.get() : null);
            }
        }

         if ((dirtyFlags & 0x38L) != 0) {
            // Items are laid into rootLayout with the subscription_product_list_item layout, and a
            // null list is passed through as is.
            ViewBindingAdapters.inflateItems(this.rootLayout, modelProducts3, R.layout.subscription_product_list_item);
        }
        // Runs only on full invalidation. The icon and the two links depend on no model value, so
        // a new model or an observable change leaves them alone.
        if ((dirtyFlags & 0x20L) != 0) {
            this.iconView.setBackground(null);
            // drawable resource id
            ViewBindingAdapters.setImageResource(this.iconView, 2131231163);
            TextView subtitleView = this.subtitleView;
            ViewBindingAdapters.setLinkText(subtitleView
                , subtitleView.getResources().getString(R.string.subscriptions_privacy_button_label)
                , this.subtitleView.getResources().getString(R.string.subscriptions_privacy_URL));
            TextView valueView = this.valueView;
            ViewBindingAdapters.setLinkText(valueView
                , valueView.getResources().getString(R.string.subscriptions_terms_button_label)
                , this.valueView.getResources().getString(R.string.subscriptions_terms_URL));
        }
        // The toolbar gets the model when a new one is set or on full invalidation; observable
        // changes do not reach it.
        if ((dirtyFlags & 0x30L) != 0) {
            this.backButtonToolbar.setViewModel(model);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ViewBindingAdapters.setGone(this.progressBar, modelLoading1);
        }
        // The error text and the empty flag both act on titleView: the first sets its text, and
        // the second passes the empty value to setGone.
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, modelErrorMessage2);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            ViewBindingAdapters.setGone(this.titleView, modelEmpty0);
        }
        // Runs the included toolbar's pending bindings as part of this pass, after its model has
        // been set above.
        executeBindingsOn(this.backButtonToolbar);
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelEmpty((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModelErrorMessage((ObservableField) object, fieldId);
            case 3 :
                return onChangeModelProducts((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelEmpty(ObservableBoolean Empty, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true, which asks for a rebind. Other ids leave
        // the flags unchanged and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLoading(ObservableBoolean Loading, int fieldId) {
        // Same pattern for loading, setting bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorMessage(ObservableField ErrorMessage, int fieldId) {
        // Same pattern for the error message, setting bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelProducts(ObservableField Products, int fieldId) {
        // Same pattern for products, setting bit 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the only id handled. It goes through setSummaryModel, so both entry
        // points set the same bit.
        if (4 == variableId) {
            setSummaryModel((SubscriptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSummaryModel(SubscriptionViewModel model) {
        this.vm = model;
        synchronized(this) {
            // Bit 0x10 re-reads all four observables and re-registers them on the new model, and
            // it also hands the model to the toolbar.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

}
