/*
 * Abstract binding with no views of its own; it only holds the DetailHeaderItem for a subclass to
 * render.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.melromex.DetailHeaderItem;

abstract public class ItemBinding extends ViewDataBinding {

    public DetailHeaderItem item;

    public ItemBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
