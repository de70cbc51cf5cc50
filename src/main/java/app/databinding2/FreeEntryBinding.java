/*
 * Abstract base for a free-entry screen. It gives subclasses an action button, a
 * FreeEntryEditText, an included toolbar binding, a progress bar, a prompt text and a root view,
 * along with a public FreeEntryViewModel slot. Subclasses must implement setViewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.freeEntry.FreeEntryEditText;
import com.privebex.app.presentation.freeEntry.FreeEntryViewModel;

public abstract class FreeEntryBinding extends ViewDataBinding {
    public FreeEntryViewModel mViewModel;
    public final ImageButton actionButton;
    public final FreeEntryEditText editText;
    /**
     * A nested binding object for an included toolbar layout, not a View.
     */
    public final FreeEntryToolbarBinding baseBinding;
    public final ProgressBar progressBar;
    public final TextView promptView;
    public final View rootView;
    public FreeEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton actionButton
        , FreeEntryEditText editText
        , FreeEntryToolbarBinding baseBinding
        , ImageView iconView
        , NestedScrollView rootScroll
        , ProgressBar progressBar
        , TextView promptView
        , View rootView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.editText = editText;
        this.baseBinding = baseBinding;
        this.progressBar = progressBar;
        this.promptView = promptView;
        this.rootView = rootView;
    }
    /**
     * Abstract, so each concrete binding decides how a FreeEntryViewModel reaches its views.
     * mViewModel is the public slot available for it.
     */
    public abstract void setViewModel(FreeEntryViewModel viewModel);
}
