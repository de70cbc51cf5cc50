/*
 * Abstract binding base for the home screen content layout. It exposes the layout's buttons, text
 * views, image, three constraint layouts, two layered background images and a recycler view as
 * final fields, plus a nullable home view model. The constructor stores each passed view in its
 * matching field, and binding the view model to them is left to a subclass.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.LayeredBackgroundImageView;
import com.privebex.app.presentation.view.DecoratedRecyclerView;

import app.home.daily.HomeViewModel;

public abstract class ContentBinding extends ViewDataBinding {

    public ContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
     Button actionButton,  ImageButton previousButton,  ImageButton nextButton,  ConstraintLayout contentLayout,  TextView titleText,  TextView subtitleText,  TextView captionText,  ImageView imageView,  ConstraintLayout footerLayout,  LayeredBackgroundImageView backgroundView,  ConstraintLayout headerLayout,  LayeredBackgroundImageView secondaryBackgroundView,  DecoratedRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.imageView = imageView;
        this.footerLayout = footerLayout;
        this.backgroundView = backgroundView;
        this.headerLayout = headerLayout;
        this.secondaryBackgroundView = secondaryBackgroundView;
        this.recyclerView = recyclerView;
    }
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageButton previousButton;
    @NonNull
    public final ImageButton nextButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final LayeredBackgroundImageView backgroundView;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final LayeredBackgroundImageView secondaryBackgroundView;
    @NonNull
    public final DecoratedRecyclerView recyclerView;
    /**
     * Null until assigned; nothing in this class reads it.
     */
    @Nullable
    public HomeViewModel mViewModel;
}
