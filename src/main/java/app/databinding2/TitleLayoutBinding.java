/*
 * Abstract base that takes a title TextView along with the usual arguments, passing the component,
 * root and observed-field count to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleLayoutBinding extends ViewDataBinding {
    public TitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
