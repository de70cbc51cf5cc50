/*
 * Abstract holder for one title text view and the CharSequence title that a subclass displays in
 * it.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

abstract public class TitleTextBinding extends ViewDataBinding {

    public final TextView titleText;

    public CharSequence title;

    public TitleTextBinding(Object obj, View view, int i, TextView textView) {
        super(obj, view, i);
        this.titleText = textView;
    }
}
