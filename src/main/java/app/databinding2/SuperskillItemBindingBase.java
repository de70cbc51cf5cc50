/*
 * Abstract binding base for one superskill list entry. It keeps the icon ImageView and the name
 * TextView passed to its constructor, and a SuperskillItem field that starts null and is set from
 * outside.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.model.SuperskillItem;

public abstract class SuperskillItemBindingBase extends ViewDataBinding {

    public final ImageView iconView;

    public final TextView nameView;

    public SuperskillItem superskillItem;

    public SuperskillItemBindingBase(Object obj, View view, int i, ImageView imageView, TextView textView) {
        super(obj, view, i);
        this.iconView = imageView;
        this.nameView = textView;
    }
}
