/*
 * Base for a binding that shows a BaseToutItem with an icon. It keeps the ImageView that a
 * generated subclass passes in, plus the viewModel that the subclass binds.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.fennebex.touts.BaseToutItem;

public abstract class IconBinding extends ViewDataBinding {
  // views
  public final ImageView icon;
  // variables
  public BaseToutItem viewModel;

  public IconBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView icon, TextView description
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }
}
