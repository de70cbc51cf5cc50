/*
 * Binds an EditableItemViewModel to a KeyboardTrackingEditText in both directions. executeBindings
 * pushes the content text and the editable state into the field, and textAttrChanged writes typed
 * text back into the model's content field. The dirty bits are 1 for the content field (observable
 * slot 0), 2 for the labelModel variable and 4 for everything. The two listener objects take this
 * binding as their handler, and the handler methods onFocusChange and onEditorAction forward to
 * the view model.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import com.privebex.app.presentation.view.KeyboardTrackingEditText;

import app.databinding.ViewBindingAdapters;
import app.melromex.EditableItemViewModel;
import app.ui.listeners.FocusChangeListener;
import app.ui.listeners.KeyboardClosedListener;

public class KeyboardEditTextBinding2 extends LabelBinding implements KeyboardClosedListener.KeyboardClosedHandler, FocusChangeListener.FocusChangeHandler {

    // Writes text typed into the field back to the view model's content
    public InverseBindingListener textAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableField<String> observableField;
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(KeyboardEditTextBinding2.this.editText);
            EditableItemViewModel editableItemViewModel = KeyboardEditTextBinding2.this.labelModel;
            // Does nothing when no model or content field is bound, so typing before setVariable
            // changes nothing.
            if (editableItemViewModel != null && (observableField = editableItemViewModel.getContent()) != null) {
                observableField.set(text);
            }
        }
    };

    // Bits of the bindings that still have to be executed
    public long mDirtyFlags = -1L;
    public final KeyboardTrackingEditText editText;
    public final KeyboardTrackingEditText.KeyboardClosedListener keyboardClosedListener;
    public final View.OnFocusChangeListener focusChangeListener;

    public KeyboardEditTextBinding2(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null));
    }

    private KeyboardEditTextBinding2(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 1);
        KeyboardTrackingEditText keyboardTrackingEditText = (KeyboardTrackingEditText) bindings[0];
        this.editText = keyboardTrackingEditText;
        keyboardTrackingEditText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // The ints 2 and 1 are ids given to each listener; the handler methods here do not read
        // them.
        this.keyboardClosedListener = new KeyboardClosedListener(this, 2);
        this.focusChangeListener = new FocusChangeListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Only slot 0, the content field, is registered. A change with field id 0 marks bit 1 and
        // returns true to request a rebind, and any other field id is ignored.
        if (i != 0) {
            return false;
        }
        if (i2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        String str;
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        EditableItemViewModel editableItemViewModel = this.labelModel;
        // Mask 7 covers the content, model and all bits. For example, a content change gives j =
        // 1, so the text is reread, but 1 & 6 is 0, so setEnabled is skipped and the default false
        // in z is never applied.
        long l1 = 7 & j;
        boolean z = false;
        if (l1 != 0) {
            z = (j & 6) != 0 && editableItemViewModel != null ? editableItemViewModel.isEditable() : false;
            ObservableField<String> observableField = editableItemViewModel != null ? editableItemViewModel.getContent() : null;
            // Registering again on each pass moves the observer from a previous model's content
            // field to the current one, or drops it when the field is null.
            updateRegistration(0, observableField);
            str = observableField != null ? observableField.get() : null;
        } else {
            str = null;
        }
        if ((j & 6) != 0) {
            this.editText.setEnabled(z);
        }
        if (l1 != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, str);
        }
        // Bit 4 is only set by invalidateAll, so the listeners and the text watcher are attached
        // once per full invalidation, not on every model change.
        if ((j & 4) != 0) {
            ViewBindingAdapters.setFocusChangeListener(this.editText, this.focusChangeListener);
            this.editText.setKeyboardClosedListener(this.keyboardClosedListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, this.textAttrChanged);
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (1 == i) {
            this.labelModel = (EditableItemViewModel) obj;
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            notifyPropertyChanged(1);
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public final void onEditorAction(int i) {
        // A keyboard-close call emits emitKeyboardClosed on the current model whatever its id, and
        // does nothing when no model is bound.
        EditableItemViewModel editableItemViewModel = this.labelModel;
        if (editableItemViewModel != null) {
            editableItemViewModel.emitKeyboardClosed();
        }
    }

    @Override
    public final void onFocusChange(int i, View view, boolean z) {
        EditableItemViewModel editableItemViewModel = this.labelModel;
        if (editableItemViewModel != null) {
            // Only losing focus (z false) emits; gaining focus does nothing.
            if (!z) {
                editableItemViewModel.emitFocusChanged();
            }
        }
    }
}
