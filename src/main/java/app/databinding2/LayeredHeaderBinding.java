/*
 * Base for a header binding with a layered background image and title, subtitle and footer text
 * views, bound to a BehaviorToutViewModel. A generated subclass supplies the views and its
 * observable slot count through the constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.fennebex.touts.BehaviorToutViewModel;

import com.privebex.app.presentation.LayeredBackgroundImageView;

public abstract class LayeredHeaderBinding extends ViewDataBinding {
  // views
  public final LayeredBackgroundImageView backgroundImage;
  public final TextView footerText;
  public final TextView subtitleText;
  public final TextView titleText;
  // variables
  public BehaviorToutViewModel viewModel;

  public LayeredHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LayeredBackgroundImageView backgroundImage, TextView titleText, TextView subtitleText, TextView footerText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }
}
