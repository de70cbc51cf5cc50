/*
 * Binds a scrolling screen with a back button and a title label to a ButtonClickSource view model.
 * setVariable stores the model, marks a dirty bit and asks for a rebind. executeBindings then
 * copies the model's label into the title and, on a full refresh, attaches the click handler. A
 * tap reaches onClick, which emits a dismiss click event on the model's clicks stream.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import app.databinding.ViewBindingAdapters;
import app.generated.callback.ActionRunnable;
import app.wizard.superskill.ButtonClickSource;
import app.wizard.superskill.DismissAction;
import app.wizard.superskill.WizardEvent;

import com.privebex.app.R;

/**
 * Button with icon to trigger some action/event. It also has a text label.
 */
public class ActionBinding extends ImageButtonTextBinding implements ActionRunnable.Callback {
	
	/**
	 * Bit 1 means the view model changed and bit 2 means a full refresh; the all-ones start value
	 * is replaced by 2 when the constructor calls invalidateAll.
	 */
	public long dirtyFlags = -1L;
	
	public final NestedScrollView scrollView;
	public final Runnable clickHandler;
	
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	
	static {
        sViewsWithIds.put(R.id.constraint_container, 3);
    }
	
	public ActionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects four views into an array: 0 scroll view, 1 title, 2 back button, 3 the
        // constraint container placed there by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

	private ActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageButton) bindings[2], (ConstraintLayout) bindings[3], (TextView) bindings[1]);
        
        this.backButton.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleText.setTag(null);
        
        // Stores this binding on the root view so it can be looked up from that view later.
        root.setTag(R.id.dataBinding, this);

        this.clickHandler = new ActionRunnable(this, 1);
        invalidateAll();
    }

	@Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        
        // Variable id 4 is the only one accepted; any other id returns false and changes nothing.
        if (4 == variableId) {
        	this.viewModel = (ButtonClickSource) variable;
        	
        	synchronized (this) {
                dirtyFlags |= 1;
            }
            
            notifyPropertyChanged(4);
            
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            
        return variableSet;
    }
	
	@Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) { 
                return true;
            }
        }
        
		return false;
    }
    
	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
        String cursorSourceLabel = null;

        // Reading and clearing the flags in one locked step means a setVariable that runs during
        // this pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ButtonClickSource vmViewModel = this.viewModel;

        // Mask 3 covers both a new model and a full refresh; with a null model the label stays
        // null and the title is cleared.
        if((dirtyFlags & 3) != 0) {
            if(vmViewModel != null) {
                cursorSourceLabel = vmViewModel.getLabel();
            }
        }

        // The handler depends on no variable, so it is attached only on a full refresh.
        if ((dirtyFlags & 2) != 0) {
            ViewBindingAdapters.setOnClickHandler(this.backButton, this.clickHandler);
        }
        
        if((dirtyFlags & 3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, cursorSourceLabel);
        }
        
    }

	@Override
	public final void onClick(int id) {
		ButtonClickSource vmViewModel = this.viewModel;
		// A tap with no model set does nothing.
		if ((vmViewModel != null ? true : false)) {
            vmViewModel.getClicks().onNext(new WizardEvent.ButtonClick(DismissAction.INSTANCE));
		}
		
	}

}
