/*
 * Wires the daily reminder layout to DailyReminderViewModel through event listeners only; no view
 * property is bound, so executeBindings just attaches four listeners on a full invalidation. Taps
 * and switch changes come back through onClick and onCheckedChanged with a callback id. Those
 * handlers read mViewModel at event time and act on its state LiveData, its navigation and its
 * reminder use cases. The bits in mDirtyFlags, guarded by synchronized(this), only decide whether
 * that attach step runs.
 */
package app.databinding2;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.behavior.NotificationPreferencesUseCase;
import app.behavior.NotificationSetup;
import app.dailyreminder.DailyReminderDisableAction;
import app.dailyreminder.DailyReminderErrorConsumer;
import app.dailyreminder.DailyReminderResetAction;

import com.privebex.app.R;
import com.privebex.app.ext.ThrowingOnMainThreadErrorHandler;
import com.privebex.app.presentation.dailyreminder.DailyReminderViewModel;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.threeten.bp.LocalTime;

public class DailyReminderBindingImpl extends DailyReminderBinding
        implements
                    app.binding.callback.ClickListener.ClickHandler
                    , app.binding.callback.CheckedChangeListener.CheckedChangeHandler
{

    /**
     * Views with no binding expression are found by id rather than by tag, and each id maps to its
     * slot in the bindings array (5 to 7), after the tagged views in slots 0 to 4.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.privebex.app.R.id.text_description, 5);
        sViewsWithIds.put(com.privebex.app.R.id.separator, 6);
        sViewsWithIds.put(com.privebex.app.R.id.text_switch_label, 7);
    }
    // views
    public final android.widget.FrameLayout rootLayout;
    // listeners
    public final android.view.View.OnClickListener saveClickListener;
    public final android.widget.CompoundButton.OnCheckedChangeListener switchCheckedListener;
    public final android.view.View.OnClickListener closeClickListener;
    public final android.view.View.OnClickListener descriptionClickListener;

    public DailyReminderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an 8-slot array: slot 0 is the root layout, slots 1 to 4 are the
        // tagged views and slots 5 to 7 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private DailyReminderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared once the views are mapped, and the root then gets this binding under
        // R.id.dataBinding so the binding can be looked up from the view.
        this.closeButton.setTag(null);
        this.saveButton.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.enabledSwitch.setTag(null);
        this.descriptionText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        saveClickListener = new app.binding.callback.ClickListener(this, 4);
        switchCheckedListener = new app.binding.callback.CheckedChangeListener(this, 2);
        closeClickListener = new app.binding.callback.ClickListener(this, 3);
        descriptionClickListener = new app.binding.callback.ClickListener(this, 1);
        // Replaces the all-ones initial mDirtyFlags with 0x2 and schedules the first pass, which
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending view model bit is dropped; that loses
                // nothing here because executeBindings only tests 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        // Only variable id 4 is known; any other id returns false.
        if (4 == variableId) {
            setViewModel((com.privebex.app.presentation.dailyreminder.DailyReminderViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.privebex.app.presentation.dailyreminder.DailyReminderViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 only forces a pass, and no view reads the view model during binding, so a
            // new model takes effect when the next listener fires.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered (local field count 0), so there is nothing to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set while this pass runs are kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Listeners are attached only on a full invalidation; a view model change alone leaves
        // them in place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.closeButton.setOnClickListener(closeClickListener);
            this.saveButton.setOnClickListener(saveClickListener);
            this.enabledSwitch.setOnCheckedChangeListener(switchCheckedListener);
            this.descriptionText.setOnClickListener(descriptionClickListener);
        }
    }
    // callback impls
    @Override
    public final void onClick(int callbackId, android.view.View view) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelNotNull = false;
        // viewModel
        com.privebex.app.presentation.dailyreminder.DailyReminderViewModel viewModel = mViewModel;



        // The view model was copied to a local first, so a concurrent setViewModel cannot swap it
        // mid-handler; with a null model every case does nothing.
        switch(callbackId) {
            // Tapping the description text turns the switch on through the switchOn LiveData,
            // whose setValue must run on the main thread.
            case 1: {
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.getSwitchOn().setValue(Boolean.TRUE);
                }
                break;
            }
            // The close button navigates with target 1 without saving.
            case 3: {
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.navigateTo(1);
                }
                break;
            }
            case 4: {
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    ThrowingOnMainThreadErrorHandler errorHandler = ThrowingOnMainThreadErrorHandler.INSTANCE;
                    DailyReminderViewModel.State state = viewModel.getState().getValue();
                    // save only a changed state, unless saving is forced
                    if (state != null && (!Intrinsics.areEqual(state, viewModel.getInitialState()) || viewModel.getPresetEnabled())) {
                        // With the switch on, the reminder is scheduled for the state's time and
                        // then that time is stored. andThen starts the preference write only after
                        // scheduling completes, and an error in either step goes to
                        // DailyReminderErrorConsumer.
                        if (state.getReminderSwitchOn()) {
                            LocalTime time = state.getReminderTime();
                            CompositeDisposable disposables = viewModel.getDisposables();
                            NotificationPreferencesUseCase setUseCase = viewModel.getSetDailyReminderUseCase();
                            Completable completable = setUseCase.getNotificationService().scheduleDailyReminder(time).andThen(setUseCase.getUserPreferences().setReminderTime(time));
                            DailyReminderResetAction onComplete = new DailyReminderResetAction(viewModel);
                            Disposable disposable = completable.subscribe(onComplete, new DailyReminderErrorConsumer(errorHandler));
                            // Adding the subscription to the view model's CompositeDisposable ties
                            // it to that container, so clearing the container disposes a save
                            // still in flight.
                            disposables.add(disposable);
                        } else {
                            // With the switch off, all notifications are disabled and then
                            // settings are saved, with the same sequencing, error routing and
                            // disposal as the branch above.
                            CompositeDisposable disposables = viewModel.getDisposables();
                            NotificationSetup clearUseCase = viewModel.getClearDailyReminderUseCase();
                            Completable completable = clearUseCase.getNotificationService().disableAll().andThen(clearUseCase.getUserPreferences().saveSettings());
                            DailyReminderDisableAction onComplete = new DailyReminderDisableAction(viewModel);
                            Disposable disposable = completable.subscribe(onComplete, new DailyReminderErrorConsumer(errorHandler));
                            disposables.add(disposable);
                        }
                    } else {
                        // With nothing to save, this leaves the screen the same way the close
                        // button does.
                        viewModel.navigateTo(1);
                    }
                }
                break;
            }
        }
    }
    @Override
    public final void onCheckedChanged(int callbackId, android.widget.CompoundButton button, boolean checked) {
        // localize variables for thread safety
        // viewModel
        com.privebex.app.presentation.dailyreminder.DailyReminderViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelNotNull = (viewModel) != (null);
        // Copies the current state with the new checked value and the same reminder time; a null
        // state stays null. The callback id is not checked because the switch is the only
        // checked-change source.
        if (viewModelNotNull) {
            MutableLiveData<DailyReminderViewModel.State> stateData = viewModel.getState();
            DailyReminderViewModel.State state = stateData.getValue();
            stateData.setValue(state != null ? state.copy(state.getReminderTime(), checked) : null);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll()
    flag mapping end*/
}
