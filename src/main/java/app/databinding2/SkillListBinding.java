/*
 * Abstract binding base for a skill item layout that keeps two buttons, an ImageView, a
 * DecoratedRecyclerView and title, subtitle and footer TextViews as final fields. The constructor
 * runs the ViewDataBinding setup with the given component, root and local field count, then
 * assigns each view parameter to the field of the same role; the SuperskillItemViewModel field
 * starts null.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.view.DecoratedRecyclerView;

import app.jalnerex.SuperskillItemViewModel;

public abstract class SkillListBinding extends ViewDataBinding {
    public SuperskillItemViewModel viewModel;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final ImageView imageView;
    public final DecoratedRecyclerView recyclerView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;

    public SkillListBinding(Object bindingComponent, View root, int localFieldCount, Button primaryButton, Button secondaryButton, ImageView imageView, DecoratedRecyclerView recyclerView, TextView titleText, TextView subtitleText, TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }
}
