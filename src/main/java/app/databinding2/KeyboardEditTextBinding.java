/*
 * Binds a single KeyboardTrackingEditText to a GuideInsightViewModel in both directions. The view
 * model's hint and answer fields fill the field, and typed text is written back into the answer
 * through an inverse binding listener. Three observables are tracked: focused under field id 0,
 * hint under 1 and answer under 2. Their changes set dirty bits 1, 2 and 4; bit 8 marks a new view
 * model and bit 16 a full rebind. A true focused value schedules a focus request after the next
 * layout. Gaining focus, or the keyboard closing, is reported back to the view model's subjects.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import com.privebex.app.presentation.view.KeyboardTrackingEditText;

import app.databinding.ViewBindingAdapters;
import app.databinding.listeners.FocusChangeListener;
import app.databinding.listeners.KeyboardClosedListener;
import app.ui.listeners.FocusRequestOnLayout;
import app.guide.ui.GuideInsightViewModel;

public class KeyboardEditTextBinding extends BaseGuidePageBinding implements FocusChangeListener.FocusChangeHandler, KeyboardClosedListener.KeyboardClosedHandler {

    public final KeyboardTrackingEditText editText;
    public long dirtyFlags = ~0L;
    /**
     * On each text change this copies the field's text into viewModel.getAnswer(). That answer
     * change then comes back through onFieldChange id 2; the setText adapter skips text that is
     * already equal, which stops the round trip from looping.
     */
    public InverseBindingListener textWatcher;
    public final View.OnFocusChangeListener focusChangeListener;
    public final KeyboardTrackingEditText.KeyboardClosedListener keyboardClosedListener;

    public KeyboardEditTextBinding(DataBindingComponent component, View view) {
        // Only one view is mapped: index 0, the edit text itself, which is also the root.
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, null, null));
    }

    // The views are mapped before the superclass constructor runs.
    private KeyboardEditTextBinding(DataBindingComponent component, View view, Object[] objects) {
        // The 3 passed here is the number of observable field ids: focused, hint and answer.
        super(component, view, 3);

        // Writes the edited text back into the view model's answer.
        this.textWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(KeyboardEditTextBinding.this.editText);
                GuideInsightViewModel viewModel2 = KeyboardEditTextBinding.this.viewModel;
                if (viewModel2 != null) {
                    ObservableField<String> observableField2 = viewModel2.getAnswer();
                    if (observableField2 != null) {
                        observableField2.set(text);
                    }
                }
            }
        };

        this.editText = (KeyboardTrackingEditText)objects[0];
        this.editText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // The listener ids (2 for focus, 1 for keyboard closed) are passed to the handlers, which
        // do not use them.
        this.focusChangeListener = new FocusChangeListener(this, 2);
        this.keyboardClosedListener = new KeyboardClosedListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        String hint;
        String answer;
        boolean focused=false;
        GuideInsightViewModel viewModel;
        ObservableBoolean observableBoolean;
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        viewModel = this.viewModel;
        hint = null;
        answer = null;


        // The mask 31 covers every bit. Each inner mask adds the bits for the view model (8) and a
        // full rebind (16) to its own field bit. For example, 25 is 16, 8 and 1, so focused is
        // re-read for a new model, a full rebind or a change to focused itself.
        if((31L & flags) != 0L) {
            if((flags & 25L) != 0L) {
                observableBoolean = null;
                if (viewModel != null) {
                    observableBoolean = viewModel.getFocused();
                }
                // Registering under id 0 routes later focused changes to onFieldChange case 0. A
                // null argument drops any earlier registration.
                updateRegistration(0, observableBoolean);
                if(observableBoolean != null) {
                    focused = observableBoolean.get();
                }
            }
            if((flags & 26L) != 0L) {
                ObservableField<String> observableField2 = null;
                if (viewModel != null) {
                    observableField2 = viewModel.getHint();
                }
                updateRegistration(1, observableField2);
                if(observableField2 != null) {
                    hint = observableField2.get();
                }
            }
            if((flags & 28L) != 0L) {
                ObservableField<String> answerField = null;
                if (viewModel != null) {
                    answerField = viewModel.getAnswer();
                }
                updateRegistration(2, answerField);
                if(answerField != null) {
                    answer = answerField.get();
                }
            }
        }


        if((flags & 26L) != 0L) {
            // The hint goes through the custom view's setCachedHint rather than through a plain
            // hint adapter.
            this.editText.setCachedHint(hint);
        }
        if((flags & 28L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, answer);
        }
        // The keyboard, focus and text-watcher listeners are attached only on a full rebind,
        // because onClick-style handlers read this.viewModel when they fire.
        if((flags & 16L) != 0L) {
            this.editText.setKeyboardClosedListener(this.keyboardClosedListener);
            ViewBindingAdapters.setFocusChangeListener(this.editText, this.focusChangeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, this.textWatcher);
        }
        // When focused is true, a global-layout listener waits until the field has been laid out,
        // and requestLayout forces that layout pass so the focus request can run.
        if((flags & 25L) != 0L) {
            EditText focusView = this.editText;
            String message = "onFocusRequested " + focusView + " / focus: " + focused;
            if (focused) {
                focusView.getViewTreeObserver().addOnGlobalLayoutListener(new FocusRequestOnLayout(focusView));
                focusView.requestLayout();
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void onFocusChanged(int n2, View view, boolean bl) {
        GuideInsightViewModel viewModel2 = this.viewModel;
        if ((viewModel2 != null ? 1 : 0) != 0) {
            // Every focus change is pushed to the focus subject. Gaining focus also resets focused
            // to false, and because ObservableBoolean notifies only on a real change, a later
            // set(true) will trigger a new focus request.
            viewModel2.getFocusSubject().onNext(bl);
            if (bl) {
                viewModel2.getFocused().set(false);
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than OR-ed, which is enough because bit 16 is included
            // in every mask in executeBindings.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int n2, Object observable, int n3) {
        boolean bl = false;
        // Each case maps a field id to its dirty bit: 0 to 1, 1 to 2 and 2 to 4. Only a
        // whole-object change (property id 0) counts; other property ids return false.
        switch (n2) {
            default: {
                return false;
            }
            case 2: {
                ObservableField answerField = (ObservableField)observable;
                if (n3 != 0) return bl;
                synchronized (this) {
                    dirtyFlags = 4L | dirtyFlags;
                }
                return true;
            }
            case 1: {
                ObservableField hintField = (ObservableField)observable;
                if (n3 != 0) return bl;
                synchronized (this) {
                    dirtyFlags = 2L | dirtyFlags;
                }
                return true;
            }
            case 0: {
                ObservableBoolean focusedField = (ObservableBoolean)observable;
                if (n3 != 0) return bl;
                synchronized (this) {
                    dirtyFlags = 1L | dirtyFlags;
                }
                return true;
            }
        }
    }

    @Override
    public boolean setVariable(int n2, Object object) {
        boolean bl = true;
        // Variable id 1 is the only one accepted; storing it sets bit 8, which re-reads all three
        // observables.
        if (1 == n2) {
            this.viewModel = (GuideInsightViewModel)object;
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            this.notifyPropertyChanged(1);
            this.requestRebind();
        } else {
            bl = false;
        }
        return bl;
    }

    @Override
    public final void onKeyboardClosed(int n2) {
        GuideInsightViewModel viewModel2 = this.viewModel;
        if ((viewModel2 != null ? 1 : 0) != 0) {
            // A closed keyboard emits TRUE on the clear-focus subject and leaves the focused field
            // alone.
            viewModel2.getClearFocusSubject().onNext(Boolean.TRUE);
        }
    }
}
