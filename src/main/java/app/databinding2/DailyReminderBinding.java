/*
 * Base binding for the daily reminder screen. It keeps the close and save buttons, the enabled
 * switch and the description text as final fields, set once by the constructor from the views the
 * subclass maps, plus the view model variable mViewModel. setViewModel is left to
 * DailyReminderBindingImpl, which also attaches the listeners and handles their events.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DailyReminderBinding extends ViewDataBinding {
    // views
    public final android.widget.ImageButton closeButton;
    public final android.widget.Button saveButton;
    public final androidx.appcompat.widget.SwitchCompat enabledSwitch;
    public final android.widget.TextView descriptionText;
    // variables
    public com.privebex.app.presentation.dailyreminder.DailyReminderViewModel mViewModel;

    public DailyReminderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton closeButton
        , android.widget.Button saveButton
        , View separator
        , androidx.appcompat.widget.SwitchCompat enabledSwitch
        , android.widget.TextView textDescription
        , android.widget.TextView textSwitchLabel
        , android.widget.TextView descriptionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.saveButton = saveButton;
        this.enabledSwitch = enabledSwitch;
        this.descriptionText = descriptionText;
    }

    public abstract void setViewModel(com.privebex.app.presentation.dailyreminder.DailyReminderViewModel viewModel);
}
