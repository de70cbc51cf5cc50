/*
 * Base for a banner binding that holds the layered background image and the title and subtitle
 * text views a generated subclass passes in, plus the WizardSuperskillViewModel it binds.
 * localFieldCount goes to ViewDataBinding as the number of observable slots.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.wizard.superskill.WizardSuperskillViewModel;

import com.privebex.app.presentation.LayeredBackgroundImageView;

public abstract class LayeredBannerBinding extends ViewDataBinding {
  // views
  public final LayeredBackgroundImageView backgroundImage;
  public final TextView subtitleText;
  public final TextView titleText;
  // variables
  public WizardSuperskillViewModel viewModel;

  public LayeredBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LayeredBackgroundImageView backgroundImage, TextView titleText, TextView subtitleText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
