/*
 * Abstract data binding for a dialog layout with an icon, a message text and positive and negative
 * buttons, plus the wizard page view model that subclasses bind to these views.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.wizard.superskill.SuperskillPageViewModel;

public abstract class DialogActionsBinding extends ViewDataBinding {
    /**
     * The four view fields are fixed at construction from the views the caller passes in.
     */
    public final Button negativeButton;
    public final Button positiveButton;
    public final ImageView iconView;
    public final TextView messageView;
    public SuperskillPageViewModel viewModel;
    public DialogActionsBinding(Object bindingComponent, View root, int localFieldCount,
            Button negativeButton, Button positiveButton,
            ConstraintLayout rootLayout,
            ImageView iconView, NestedScrollView scrollView, TextView messageView,
            TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.iconView = iconView;
        this.messageView = messageView;
    }
}
