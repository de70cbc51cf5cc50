/*
 * Abstract binding that stores one ImageView and a Page item field for subclasses to bind.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.data.Page;

public abstract class ImageItemBinding extends ViewDataBinding {

	public final ImageView image;

	public Page item;

	public ImageItemBinding(Object view, View decorView, int localFieldCount, ImageView image) {
		super(view, decorView, localFieldCount);
		this.image = image;
	}
}
