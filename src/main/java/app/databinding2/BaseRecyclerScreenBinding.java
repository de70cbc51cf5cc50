/*
 * Abstract data-binding base for a page bound to a SuperskillPageViewModel, with back and next
 * buttons, an icon, a title and a description. The constructor takes ten views from a subclass but
 * stores only those five; the layouts and scroll view it receives are not kept.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.wizard.superskill.SuperskillPageViewModel;

public abstract class BaseRecyclerScreenBinding extends ViewDataBinding {

    public final Button backButton;
    public final Button nextButton;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView descriptionView;

    public SuperskillPageViewModel viewModel;

    /**
     * Callers must pass all ten views in this order, even though only five of them are retained.
     */
    public BaseRecyclerScreenBinding(Object bindingComponent, View view, int localFieldCount, Button backButton, Button nextButton, ConstraintLayout constraintContainer, LinearLayout footerContainer, ImageView iconView, NestedScrollView scrollView, TextView titleView, TextView descriptionView, LinearLayout contentContainer, LinearLayout buttonContainer) {
        super(bindingComponent, view, localFieldCount);
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.iconView = iconView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }
}
