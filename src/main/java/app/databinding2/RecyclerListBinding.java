/*
 * Base for a list section binding: a recycler view with title and footer text views, bound to a
 * ValueSetSection. A generated subclass passes in the views and its observable slot count.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.pellevo.list.ValueSetSection;

import com.privebex.app.presentation.view.DecoratedRecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {
  // views
  public final TextView footerText;
  public final DecoratedRecyclerView recyclerView;
  public final TextView titleText;
  // variables
  public ValueSetSection viewModel;

  public RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount
      , DecoratedRecyclerView recyclerView, TextView titleText, TextView footerText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.footerText = footerText;
  }
}
