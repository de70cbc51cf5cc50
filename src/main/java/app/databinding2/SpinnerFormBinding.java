/*
 * Base binding for the language spinner form. It stores the submit button, icon image and spinner
 * passed to the constructor and the LoginViewModel variable mViewModel; SpinnerFormBindingImpl
 * supplies setViewModel and the view updates.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SpinnerFormBinding extends ViewDataBinding {
    // views
    public final android.widget.Button submitButton;
    public final android.widget.ImageView iconImage;
    public final android.widget.Spinner spinner;
    // variables
    public app.login.LoginViewModel mViewModel;

    public SpinnerFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button submitButton
        , android.widget.ImageView iconImage
        , android.widget.Spinner spinner
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.iconImage = iconImage;
        this.spinner = spinner;
    }

    public abstract void setViewModel(app.login.LoginViewModel viewModel);
}
