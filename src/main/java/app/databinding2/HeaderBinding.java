/*
 * Abstract holder for a header with an image button and a StartWizardToutViewModel. The image view
 * and two text views passed in are not kept as fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.fennebex.touts.StartWizardToutViewModel;

abstract public class HeaderBinding extends ViewDataBinding {

    public final ImageButton imageButton;

    public StartWizardToutViewModel viewModel;

    public HeaderBinding(Object obj, View view, int i, ImageButton imageButton, ImageView imageView, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.imageButton = imageButton;
    }
}
