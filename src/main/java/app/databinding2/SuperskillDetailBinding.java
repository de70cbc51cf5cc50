/*
 * Binds a SuperskillPageViewModel to a dialog-style page with an icon, a description text, two
 * buttons and an image button. The description field sits in observable slot 0 (dirty bit 1) and
 * the level field in slot 1 (bit 2); the view model variable is bit 4 and bit 8 means everything.
 * executeBindings snapshots and clears these flags under the lock and updates only the views whose
 * bits are set. Button and image button presses come back through onClick and onProgressChanged,
 * which turn them into view model calls or wizard events.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;

import app.databinding.ViewBindingAdapters;
import app.wizard.superskill.SuperskillPageViewModel;
import app.wizard.superskill.WizardEvent;
import app.wizard.superskill.WizardPageEvent;
import app.ui.listeners.ActionRunnable;
import app.ui.listeners.ClickListener;

public class SuperskillDetailBinding extends DialogActionsBinding implements ClickListener.ClickHandler, ActionRunnable.Callback {

    /**
     * Maps views that carry ids but no binding expressions to indexes 6 to 8 of the 9-slot
     * bindings array, so mapBindings can still hand them to the superclass.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 6);
        sViewsWithIds.put(R.id.text_superskill_title, 7);
        sViewsWithIds.put(R.id.constraint_container, 8);
    }

    // Bits of the bindings that still have to be executed
    public long mDirtyFlags = -1L;
    public final FrameLayout rootLayout;
    public final ImageButton imageButton;
    public final View.OnClickListener mainClickListener;
    public final Runnable imageButtonCallback;
    public final View.OnClickListener skipClickListener;

    public SuperskillDetailBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, null, sViewsWithIds));
    }

    private SuperskillDetailBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 2 is the number of observable slots and matches the two cases in onFieldChange.
        // Bindings 5 and 4 are the two buttons, 1 the icon, 3 the message text, and 6 to 8 the
        // id-only views.
        super(dataBindingComponent, view, 2, (Button) bindings[5], (Button) bindings[4], (ConstraintLayout) bindings[8], (ImageView) bindings[1], (NestedScrollView) bindings[6], (TextView) bindings[3], (TextView) bindings[7]);
        this.negativeButton.setTag(null);
        this.positiveButton.setTag(null);
        this.iconView.setTag(null);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.rootLayout = frameLayout;
        frameLayout.setTag(null);
        ImageButton imageButton = (ImageButton) bindings[2];
        this.imageButton = imageButton;
        imageButton.setTag(null);
        this.messageView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // The ids 3, 1 and 2 are handed to the listeners; onClick tells 2 apart from 3, while
        // onProgressChanged ignores its id.
        this.mainClickListener = new ClickListener(this, 3);
        this.imageButtonCallback = new ActionRunnable(this, 1);
        this.skipClickListener = new ClickListener(this, 2);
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
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Slot 0 sets bit 1 and slot 1 sets bit 2, each only for field id 0; anything else returns
        // false, so no rebind is requested.
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (i2 != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        long j;
        int i = 0;
        ObservableInt observableInt = null;
        String str;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SuperskillPageViewModel superskillPageViewModel = this.viewModel;
        // Example: setVariable sets bit 4, so 13 & 4 and 14 & 4 are both non-zero and the
        // description and level are reread, while 8 & 4 is 0 and the click handlers stay as they
        // were.
        if ((15 & j) != 0) {
            if ((j & 13) != 0) {
                ObservableField<String> observableField = superskillPageViewModel != null ? superskillPageViewModel.getDescriptionField() : null;
                updateRegistration(0, observableField);
                if (observableField != null) {
                    str = observableField.get();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
            // The level read here feeds the image; when the model or the field is null, i stays 0.
            if ((j & 14) != 0) {
                if (superskillPageViewModel != null) {
                    observableInt = superskillPageViewModel.getLevelField();
                }
                updateRegistration(1, observableInt);
                if (observableInt != null) {
                    i = observableInt.get();
                }
            }
        } else {
            i = 0;
            str = null;
        }
        if ((j & 8) != 0) {
            // The negative button gets the id 3 listener and the positive button the id 2
            // listener; both are attached only on a full rebind.
            this.negativeButton.setOnClickListener(this.mainClickListener);
            this.positiveButton.setOnClickListener(this.skipClickListener);
            ViewBindingAdapters.setOnClickHandler(this.imageButton, this.imageButtonCallback);
        }
        if ((j & 14) != 0) {
            // Runs only for masks containing 2, 4 or 8, so a description-only change (j = 1) does
            // not reload the image.
            ViewBindingAdapters.loadImage(this.iconView, i, false, false, 0.0d);
        }
        if ((13 & j) != 0) {
            // A level-only change (j = 2) leaves the text as it is, since 13 & 2 is 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, str);
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (4 != i) {
            return false;
        }
        this.viewModel = (SuperskillPageViewModel) obj;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(4);
        requestRebind();
        return true;
    }

    @Override
    public final void onClick(int i, View view) {
        // Skip (id 2) goes out through eventSubject and main (id 3) calls emitBack, which emits NextClick; any
        // other id, or a null view model, does nothing.
        if (i != 2) {
            if (i == 3) {
                SuperskillPageViewModel superskillPageViewModel = this.viewModel;
                if (superskillPageViewModel != null) {
                    superskillPageViewModel.emitBack();
                }
            }
        } else {
            SuperskillPageViewModel superskillPageViewModel2 = this.viewModel;
            if (superskillPageViewModel2 != null) {
                superskillPageViewModel2.getEventSubject().onNext(new WizardEvent.ButtonClick(WizardPageEvent.SkipClick.INSTANCE));
            }
        }
    }

    @Override
    public final void onProgressChanged(int i) {
        // The id is ignored: any call with a bound model emits a RetryClick button event, and with
        // no model nothing happens.
        SuperskillPageViewModel superskillPageViewModel = this.viewModel;
        if (superskillPageViewModel != null) {
            superskillPageViewModel.getEventSubject().onNext(new WizardEvent.ButtonClick(WizardPageEvent.RetryClick.INSTANCE));
        }
    }
}
