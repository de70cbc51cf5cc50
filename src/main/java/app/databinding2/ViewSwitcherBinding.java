/*
 * Abstract binding base for a layout with back, next and close image buttons, a view switcher, and
 * date and time pickers. The constructor keeps the three buttons and the switcher as final fields,
 * and binding logic is left to a subclass.
 */
package app.databinding2;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TimePicker;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewSwitcherBinding extends ViewDataBinding {

    public ViewSwitcherBinding(Object _bindingComponent, View _root, int _localFieldCount,
     ImageButton backButton,  ImageButton nextButton,  ImageButton closeButton,  DatePicker datePicker,  TimePicker timePicker,  ViewSwitcher switcher) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.closeButton = closeButton;
        this.switcher = switcher;
    }
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton nextButton;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final ViewSwitcher switcher;
}
