/*
 * Base for a binding that exposes no views, only a MenuItem viewModel for a generated subclass to
 * bind.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.dialog.MenuItem;

public abstract class ItemViewModelBinding extends ViewDataBinding {
  // variables
  public MenuItem viewModel;

  public ItemViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
