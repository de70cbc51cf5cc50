/*
 * Abstract binding base for a list page that stores a close button, a DecoratedRecyclerView and a
 * title TextView after the ViewDataBinding setup. It also holds a WizardMoodPageViewModel field
 * that the constructor leaves null.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.view.DecoratedRecyclerView;

import app.wizard.superskill.WizardMoodPageViewModel;

public abstract class BehaviorsListBinding extends ViewDataBinding {
    public WizardMoodPageViewModel viewModel;
    public final ImageButton closeButton;
    public final DecoratedRecyclerView listView;
    public final TextView titleText;

    public BehaviorsListBinding(Object bindingComponent, View root, int localFieldCount, ImageButton closeButton, ConstraintLayout constraintLayout, DecoratedRecyclerView listView, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.listView = listView;
        this.titleText = titleText;
    }
}
