/*
 * Binds a SettingsSupportViewModel to the support settings screen. The screen has a
 * crash-reporting switch kept in sync with an ObservableBoolean, a description text whose click
 * builds a contact email payload, and an included toolbar binding that receives the same view
 * model. The switch works in both directions: executeBindings pushes the boolean into the switch,
 * checkedCallback writes the switch state back into the boolean, and onCheckedChanged saves the
 * new value through the view model's use case on the io scheduler. Invalidation, execution and
 * pending checks are all passed on to the included toolbar.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.privebex.app.R;
import com.privebex.app.databinding.listener.CheckedChangeListener;
import com.privebex.app.databinding.listener.ClickListener;
import com.privebex.app.presentation.settings.SettingsSupportViewModel;
import app.pageflow.NavigationRequest;
import app.settings.SupportActionRunnable;
import app.settings.SupportErrorConsumer;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SettingsSupportBinding extends SupportToggleBinding implements CheckedChangeListener.CheckedChangeHandler, ClickListener.ClickHandler {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final FrameLayout root;
    public final ImageButtonBinding includedToolbar;
    public final View.OnClickListener clickListener;
    public final CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public InverseBindingListener checkedCallback;
    public long dirtyFlags;

    public SettingsSupportBinding(DataBindingComponent bindingComponent, View view) {
        // sIncludes and sViewsWithIds tell mapBindings where the included toolbar and the id-only
        // views go among the eight slots.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private SettingsSupportBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Index 0 is the root and index 3 the included toolbar binding; the remaining slots go to
        // the parent constructor.
        super(bindingComponent, view, 1, (View) bindings[7], (SwitchCompat) bindings[2], (TextView) bindings[1],
                (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[4]);
        // writes the switch state back into the view model
        this.checkedCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The callback receives no arguments, so the new state is read from the switch
                // itself.
                boolean checked = SettingsSupportBinding.this.toggle.isChecked();
                SettingsSupportViewModel viewModel = SettingsSupportBinding.this.viewModel;
                boolean hasField = true;
                boolean hasViewModel;
                if (viewModel != null) {
                    hasViewModel = hasField;
                } else {
                    hasViewModel = false;
                }

                if (hasViewModel) {
                    ObservableBoolean enabled = viewModel.getCrashReportingEnabled();
                    // A view model whose boolean field is null skips the write.
                    if (enabled == null) {
                        hasField = false;
                    }

                    if (hasField) {
                        // Setting the field notifies its observers, which marks bit 1 through
                        // onFieldChange and leads to another pass; on that pass the switch already
                        // matches the field and is left alone.
                        enabled.set(checked);
                    }
                }

            }
        };
        this.dirtyFlags = -1L;
        this.root = (FrameLayout) bindings[0];
        this.root.setTag((Object) null);
        this.includedToolbar = (ImageButtonBinding) bindings[3];
        ImageButtonBinding toolbar = this.includedToolbar;
        // setContainedBinding links the toolbar to this binding, so its rebind requests are routed
        // through this one.
        if (toolbar != null) {
            setContainedBinding(toolbar);
        }

        this.toggle.setTag((Object) null);
        this.description.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // Source ids 1 and 2 tell the click and checked-change listeners apart, although both
        // handlers here ignore the id.
        this.clickListener = new ClickListener(this, 1);
        this.checkedChangeListener = new CheckedChangeListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        SettingsSupportViewModel viewModel = this.viewModel;
        // Bits: 1 from onFieldChange when the observed boolean fires, 2 from setVariable when the view
        // model is replaced, 4 from invalidateAll. Mask 7 re-reads the switch state on any of them.
        long changed = 7L & dirty;
        boolean enabled = false;
        ObservableBoolean enabledField;
        if (changed != 0L) {
            enabledField = null;
            if (viewModel != null) {
                enabledField = viewModel.getCrashReportingEnabled();
            }

            // Slot 0 here must match localFieldId 0, which is the only slot onFieldChange accepts.
            this.updateRegistration(0, enabledField);
            // With no view model or no field, the switch is driven to unchecked.
            if (enabledField != null) {
                enabled = enabledField.get();
            } else {
                enabled = false;
            }
        }

        // The toolbar needs only the view model itself, so only bit 2 or bit 4 passes it on; a
        // boolean change with dirty 1 gives 6 & 1 = 0 and skips this.
        if ((6L & dirty) != 0L) {
            this.includedToolbar.setViewModel(viewModel);
        }

        if (changed != 0L) {
            SwitchCompat switchView = this.toggle;
            // The switch is written only when its state differs from the field, so a pass
            // triggered by the switch's own change leaves it untouched.
            if (switchView.isChecked() != enabled) {
                switchView.setChecked(enabled);
            }
        }

        if ((dirty & 4L) != 0L) {
            CompoundButton button = this.toggle;
            CompoundButton.OnCheckedChangeListener listener = this.checkedChangeListener;
            InverseBindingListener callback = this.checkedCallback;
            // setListeners attaches the plain listener and the inverse callback together, so a
            // user toggle both saves the preference through onCheckedChanged and updates the field
            // through checkedCallback.
            CompoundButtonBindingAdapter.setListeners(button, listener, callback);

            this.description.setOnClickListener(this.clickListener);
        }

        // The included toolbar runs its own pending bindings after this binding's bindings, on
        // every pass.
        executeBindingsOn(this.includedToolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included toolbar also counts, so this binding is not reported as up
        // to date while the toolbar still has dirty flags.
        if (this.includedToolbar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }

        // The toolbar is invalidated too, so a full refresh reaches it even when its own flags
        // were clear.
        this.includedToolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        SettingsSupportViewModel viewModel = this.viewModel;
        boolean hasViewModel;
        if (viewModel != null) {
            hasViewModel = true;
        } else {
            hasViewModel = false;
        }

        if (hasViewModel) {
            // The subject and body come from the view model's string provider, and the payload is
            // sent through the view model's navigate as a request with code 50.
            SettingsSupportViewModel.EmailPayload payload = new SettingsSupportViewModel.EmailPayload("support@app.example",
                    viewModel.getStringProvider().getString2(R.string.settings_contact_us_subject_text),
                    viewModel.getStringProvider().getString2(R.string.settings_contact_us_body_text));
            viewModel.navigate(new NavigationRequest(50, payload));
        }

    }

    @Override
    public final void onCheckedChanged(int sourceId, CompoundButton button, boolean isChecked) {
        SettingsSupportViewModel viewModel = this.viewModel;
        boolean hasViewModel = false;
        if (viewModel != null) {
            hasViewModel = true;
        }

        if (hasViewModel) {
            CompositeDisposable disposables = viewModel.getDisposables();
            // The new preference is written on the io scheduler. SupportActionRunnable handles
            // completion and SupportErrorConsumer handles errors, and both are given the view
            // model.
            Completable completable = viewModel.getUpdateCrashReportingSettingsUseCase().getUserPreferences()
                    .setCrashReportingEnabled(isChecked).subscribeOn(Schedulers.io());
            Disposable disposable = completable.subscribe(new SupportActionRunnable(viewModel), new SupportErrorConsumer(viewModel));
            // The subscription is added to the view model's CompositeDisposable, so disposing that
            // container ends a save that is still running.
            disposables.add(disposable);
        }

    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the crash-reporting boolean, is registered, which matches the field count
        // of 1 given to the parent constructor.
        if (localFieldId != 0) {
            return false;
        } else {
            ObservableBoolean enabledField = (ObservableBoolean) object;
            if (fieldId == 0) {
                synchronized (this) {
                    // Bit 1 matches only mask 7, so the next pass reads the boolean again and
                    // updates the switch without touching the toolbar or the listeners.
                    this.dirtyFlags |= 1L;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // This layout uses variable id 4 for its view model; any other id returns false.
        if (4 == variableId) {
            this.viewModel = (SettingsSupportViewModel) value;
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }

            this.notifyPropertyChanged(4);
            this.requestRebind();
            return true;
        } else {
            return false;
        }
    }

    static {
        // There are eight view slots: the toolbar include sits at index 3 inside the root at index
        // 0, and the id-only views take indexes 4 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"back_button_toolbar"}, new int[]{3}, new int[]{R.layout.back_button_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_title, 4);
        sViewsWithIds.put(R.id.text_crash_reporting_title, 5);
        sViewsWithIds.put(R.id.text_crash_reporting_details, 6);
        sViewsWithIds.put(R.id.separator, 7);
    }
}
