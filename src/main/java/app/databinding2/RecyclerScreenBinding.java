/*
 * Binds a WizardMoodPageViewModel to a page with a title text, a close button and a recycler view
 * inside a constraint container. The question text is observed through slot 0. The button image
 * resource is read, and the click handler set, only on a new view model or a full rebind. Pressing
 * the button runs refreshRunnable, whose callback emits the selected mood and then a dismiss
 * action on the view model's subjects.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.callback.ActionRunnable;
import app.databinding.ViewBindingAdapters;
import app.wizard.superskill.DismissAction;
import app.wizard.superskill.WizardMoodPageViewModel;

import com.privebex.app.R;
import com.privebex.app.presentation.view.DecoratedRecyclerView;

public class RecyclerScreenBinding extends BehaviorsListBinding implements ActionRunnable.Callback {

    public static final SparseIntArray sViewsWithIds;

    static {
        // The constraint container and the recycler view are found by id and placed in slots 3 and
        // 4; slots 0 to 2 are the root, the title and the close button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraint_container, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    public final FrameLayout rootLayout;
    public final Runnable refreshRunnable;
    public long dirtyFlags;

    public RecyclerScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private RecyclerScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observable slot, used for the question text.
        super(bindingComponent, view, 1,
                (ImageButton) bindings[2],
                (ConstraintLayout) bindings[3],
                (DecoratedRecyclerView) bindings[4],
                (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        this.closeButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Callback id 1. onClick ignores the id it receives.
        this.refreshRunnable = new ActionRunnable(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        WizardMoodPageViewModel viewModel = this.viewModel;
        String questionText = null;
        int nextButtonRes = 0;

        // 7 = 4|2|1. The question text is re-read, and slot 0 re-registered, on any change.
        if ((dirtyFlags & 7L) != 0) {
            ObservableField<String> observableString = null;
            if (viewModel != null) {
                observableString = viewModel.getQuestionText();
            }
            updateRegistration(0, observableString);
            if (observableString != null) {
                questionText = observableString.get();
            }
            // 6 = 4|2. getNextButtonRes is not observable, so a question text change alone (bit 1)
            // does not re-read it. Example: flags 1 updates only the title, while flags 2 also
            // reloads the button image.
            if ((dirtyFlags & 6L) != 0) {
                if (viewModel != null) {
                    nextButtonRes = viewModel.getNextButtonRes();
                }
            }
        }
        if ((dirtyFlags & 4L) != 0) {
            // The handler and the enabled state never vary, so only a full rebind applies them.
            ViewBindingAdapters.setOnClickHandler(this.closeButton, this.refreshRunnable);
            ViewBindingAdapters.setEnabled(this.closeButton, true);
        }
        if ((dirtyFlags & 6L) != 0) {
            // With no view model, the resource id passed is 0.
            ViewBindingAdapters.loadImage(this.closeButton, nextButtonRes, false, false, 0.0d);
        }
        if ((dirtyFlags & 7L) != 0) {
            // A null view model or null field sets null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, questionText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is in every mask, so a full rebind refreshes everything.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                ObservableField viewModelQuestionText = (ObservableField) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 4 is the view model. Bit 2 makes the next pass re-read both the text and the button
        // resource.
        if (4 == variableId) {
            this.viewModel = (WizardMoodPageViewModel) variable;
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            notifyPropertyChanged(4);
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int dummy) {
        WizardMoodPageViewModel vm = this.viewModel;
        if ((vm != null ? 1 : 0) != 0) {
            // The selected mood is read at click time, and it is emitted before the dismiss action
            // is emitted.
            vm.getMoodSubject().onNext(vm.getSelectedMood());
            vm.getActionSubject().onNext(DismissAction.INSTANCE);
        }
    }
}
