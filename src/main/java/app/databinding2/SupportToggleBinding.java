/*
 * Base for a support setting row bound to a SettingsSupportViewModel. Of the views a generated
 * subclass passes in, the switch (given as button) is exposed as toggle and the description text
 * as description.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.settings.SettingsSupportViewModel;

public abstract class SupportToggleBinding extends ViewDataBinding {
  // views
  public final TextView description;
  public final SwitchCompat toggle;
  // variables
  public SettingsSupportViewModel viewModel;

  public SupportToggleBinding(Object _bindingComponent, View _root, int _localFieldCount
      , View divider, SwitchCompat button, TextView description, TextView helpText, TextView footerText, TextView title
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toggle = button;
    this.description = description;
  }
}
