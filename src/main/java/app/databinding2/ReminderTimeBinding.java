/*
 * Binds a layout with several root views: a ViewSwitcher holding date and time pickers plus back,
 * next and close buttons. It has no variables and no observable fields, so binding here only finds
 * the views, tags them and clears the single dirty bit.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TimePicker;
import android.widget.ViewSwitcher;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.privebex.app.R;

public class ReminderTimeBinding extends ViewSwitcherBinding {
    /**
     * Puts the date picker at index 4 and the time picker at index 5 of the mapped array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.date_picker, 4);
        sViewsWithIds.put(R.id.time_picker, 5);
    }

    public long mDirtyFlags = -1L;

    /**
     * Takes an array of roots and maps 6 views across them.
     */
    public ReminderTimeBinding(DataBindingComponent bindingComponent, View[] root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ReminderTimeBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 0, (ImageButton) bindings[2], (ImageButton) bindings[3], (ImageButton) bindings[1], (DatePicker) bindings[4], (TimePicker) bindings[5], (ViewSwitcher) bindings[0]);
        this.backButton.setTag((Object) null);
        this.nextButton.setTag((Object) null);
        this.closeButton.setTag((Object) null);
        this.switcher.setTag((Object) null);
        // Tags each root with this binding, so it can be found from any of them.
        for (View tag : root) {
            tag.setTag(R.id.dataBinding, this);
        }
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Stores nothing and reports true for every variable id.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
