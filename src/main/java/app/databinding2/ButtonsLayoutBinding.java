/*
 * Abstract binding base for a layout with primary and secondary buttons, an icon, a title and a
 * body text. It holds those views as final fields together with a nullable page view model, and
 * leaves binding the model to the views to a subclass.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.wizard.superskill.SuperskillPageViewModel;

public abstract class ButtonsLayoutBinding extends ViewDataBinding {

    public ButtonsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
     Button primaryButton,  Button secondaryButton,  ConstraintLayout buttonsContainer,  LinearLayout leftContainer,  ImageView iconView,  NestedScrollView scrollView,  TextView titleText,  TextView bodyText,  LinearLayout rightContainer,  LinearLayout bottomContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.iconView = iconView;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView bodyText;
    /**
     * Starts as null, so binding code must handle a missing view model.
     */
    @Nullable
    public SuperskillPageViewModel mViewModel;
}
