/*
 * Abstract holder for a behaviour item row. It keeps the date, superskill and topic text views,
 * plus the BehaviorItem that a concrete subclass renders into them.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.model.BehaviorItem;

abstract public class BehaviorItemBinding3 extends ViewDataBinding {

    public final TextView dateText;

    public final TextView superskillText;

    public final TextView topicText;

    public BehaviorItem item;

    public BehaviorItemBinding3(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.dateText = textView;
        this.superskillText = textView2;
        this.topicText = textView3;
    }
}
