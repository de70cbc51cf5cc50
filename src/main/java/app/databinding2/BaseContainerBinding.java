/*
 * Abstract data-binding base for a screen bound to a SettingsExportViewModel. The constructor
 * receives eight views from a subclass but keeps only the confirm button and the message view as
 * fields. The error, progress and success views it is given are not stored.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.settings.SettingsExportViewModel;

public abstract class BaseContainerBinding extends ViewDataBinding {

    public final Button confirmButton;
    public final TextView messageView;

    public SettingsExportViewModel viewModel;

    public BaseContainerBinding(Object bindingComponent, View view, int localFieldCount, Button confirmButton, View errorContainer, TextView errorMessageText, TextView messageView, TextView progressBar, TextView progressMessageText, TextView successContainer, TextView successTitleText) {
        super(bindingComponent, view, localFieldCount);
        this.confirmButton = confirmButton;
        this.messageView = messageView;
    }
}
