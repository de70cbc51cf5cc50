/*
 * Abstract binding base that holds a loading flag for subclasses and leaves the setters for the
 * loading state and the behaviors view model to them; IllustrationBindingImpl reads mLoading when
 * it rebinds.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.behaviors.BehaviorsViewModel;

public abstract class BehaviorsBinding2 extends ViewDataBinding {

    public boolean mLoading;

    public BehaviorsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
     ImageView imageIllustration,  TextView textCaption) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setLoading(boolean loading);

    public abstract void setModel(BehaviorsViewModel model);
}
