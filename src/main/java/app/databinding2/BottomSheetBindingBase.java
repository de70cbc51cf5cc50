/*
 * Holds the MenuHost variable that BottomSheetBinding reads for its item list; it starts null
 * until setVariable assigns it.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.dialog.MenuHost;

public abstract class BottomSheetBindingBase extends ViewDataBinding {

    public MenuHost bottomSheetViewModel;

    public BottomSheetBindingBase(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
