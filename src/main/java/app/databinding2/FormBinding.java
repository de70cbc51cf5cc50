/*
 * Abstract holder for a settings form layout. It keeps two buttons, a divider, two spinners and
 * twelve text views, plus the SettingsMainViewModel that a subclass binds to them.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import app.settings.SettingsMainViewModel;

abstract public class FormBinding extends ViewDataBinding {

    public final Button button;

    public final Button button2;

    public final View divider;

    public final Spinner spinner;

    public final Spinner spinner2;

    public final TextView textView;

    public final TextView textView2;

    public final TextView textView3;

    public final TextView textView4;

    public final TextView textView5;

    public final TextView textView6;

    public final TextView textView7;

    public final TextView textView8;

    public final TextView textView9;

    public final TextView textView10;

    public final TextView textView11;

    public final TextView textView13;

    /**
     * Null until a view model is assigned, so bound expressions must cope with a missing model.
     */
    public SettingsMainViewModel viewModel;

    /**
     * Takes twenty-one views in layout order but stores only some: view2, both barriers and
     * textView12 are dropped, and the fourth view argument, view3, becomes divider.
     */
    public FormBinding(Object obj, View view, int i, Button button, Button button2, View view2, View view3, Spinner spinner, Spinner spinner2, Barrier barrier, Barrier barrier2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13) {
        super(obj, view, i);
        this.button = button;
        this.button2 = button2;
        this.divider = view3;
        this.spinner = spinner;
        this.spinner2 = spinner2;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        // textView13 keeps its own name, so there is no textView12 field and the numbering has a
        // gap.
        this.textView13 = textView13;
    }
}
