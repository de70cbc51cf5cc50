/*
 * Abstract holder for a search input layout. It keeps an image button, the enclosing constraint
 * layout, a keyboard-tracking edit text and two text views, plus the SuperskillWizardPage that a
 * subclass binds.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.view.KeyboardTrackingEditText;
import app.wizard.superskill.SuperskillWizardPage;

abstract public class SearchInputBinding extends ViewDataBinding {

    public final ImageButton imageButton;

    public final ConstraintLayout container;

    public final KeyboardTrackingEditText editText;

    public final TextView textView;

    public final TextView textView2;

    public SuperskillWizardPage page;

    /**
     * Views arrive in field order and each is stored as given, so subclasses must pass them in
     * exactly that order.
     */
    public SearchInputBinding(Object obj, View view, int i, ImageButton imageButton, ConstraintLayout constraintLayout, KeyboardTrackingEditText keyboardTrackingEditText, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.imageButton = imageButton;
        this.container = constraintLayout;
        this.editText = keyboardTrackingEditText;
        this.textView = textView;
        this.textView2 = textView2;
    }
}
