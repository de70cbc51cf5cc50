/*
 * Abstract binding base for a layout with an image and two text views. It keeps the ImageView in a
 * final field and has a QuickEntryToutViewModel field that the constructor leaves null.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.fennebex.touts.QuickEntryToutViewModel;

public abstract class ImageTextBinding extends ViewDataBinding {
    public QuickEntryToutViewModel viewModel;
    public final ImageView imageView;

    public ImageTextBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, TextView textView, TextView textView2) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }
}
