/*
 * Abstract base that holds a layered background image view and two text views for subclasses, plus
 * a public FavoriteToutViewModel slot. The constructor passes the binding component, root and
 * observed-field count to ViewDataBinding, then stores the three views.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.fennebex.touts.FavoriteToutViewModel;
import com.privebex.app.presentation.LayeredBackgroundImageView;

public abstract class BackgroundImageBinding extends ViewDataBinding {
    public FavoriteToutViewModel mViewModel;
    public final LayeredBackgroundImageView backgroundImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public BackgroundImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LayeredBackgroundImageView backgroundImage
        , TextView titleText
        , TextView subtitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
