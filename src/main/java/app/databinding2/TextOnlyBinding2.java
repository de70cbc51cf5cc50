/*
 * Base binding with a single TextView and a LanguageItem variable named mViewModel; the
 * constructor stores the view, and no setter is declared.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextOnlyBinding2 extends ViewDataBinding {
    // views
    public final android.widget.TextView textView;
    // variables
    public app.presentation.insights.LanguageItem mViewModel;

    public TextOnlyBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
