/*
 * Abstract binding base for a superskill detail layout. The constructor hands obj, view and the
 * int to ViewDataBinding and stores a button, an image view and a title view in final fields,
 * while the SuperskillPageViewModel field stays null until assigned.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.wizard.superskill.SuperskillPageViewModel;

public abstract class SuperskillDetailBindingBase extends ViewDataBinding {

    public final Button button;

    public final ImageView imageView;

    public final TextView titleView;

    public SuperskillPageViewModel viewModel;

    public SuperskillDetailBindingBase(Object obj, View view, int i, Button button2, ImageView imageView2, ScrollView scrollView, TextView textView) {
        super(obj, view, i);
        this.button = button2;
        this.imageView = imageView2;
        this.titleView = textView;
    }
}
