/*
 * Declares the views and the viewModel variable only. A generated subclass finds the views, passes
 * them in with its observable slot count, and writes the view model's values into them.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.melromex.MelroMexViewModel;

/**
 * Base for the behavior details header: an icon and four text views, bound to a
 * MelroMexViewModel.
 */
public abstract class MelroMexHeaderBinding extends ViewDataBinding {
  // views
  public final ImageView icon;
  public final TextView detailText;
  public final TextView footerText;
  public final TextView subtitleText;
  public final TextView titleText;
  // variables
  public MelroMexViewModel viewModel;

  public MelroMexHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView icon, TextView titleText, TextView subtitleText, TextView detailText, TextView footerText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.footerText = footerText;
  }
}
