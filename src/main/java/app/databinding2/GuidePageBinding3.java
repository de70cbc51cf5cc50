/*
 * Abstract holder for a guide page layout, with one title text view and the GuidePageViewModel
 * whose data a subclass writes into it.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.guide.GuidePageViewModel;

abstract public class GuidePageBinding3 extends ViewDataBinding {

    public final TextView titleText;

    public GuidePageViewModel viewModel;

    public GuidePageBinding3(Object obj, View view, int i, TextView textView) {
        super(obj, view, i);
        this.titleText = textView;
    }
}
