/*
 * Binds a toolbar with a back and a next button to a FreeEntryViewModel and observes the model's
 * hasBehavior flag. Dirty bits come from three sources: a change of that flag via onFieldChange, a
 * new view model via setViewModel, and invalidateAll. executeBindings re-reads the flag,
 * re-registers the observer, passes the flag to setGone for the next button and, on a full
 * refresh, attaches both click listeners. Clicks return through onClick with the listener's id and
 * call the matching view model method.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import app.databinding.ViewBindingAdapters;
import app.generated.callback.ClickListener;
import fennorel.FennoRelViewModelHolder;

import com.privebex.app.R;
import com.privebex.app.presentation.freeEntry.FreeEntryViewModel;

public class FreeEntryBinding3 extends FreeEntryToolbarBinding implements
		ClickListener.ClickHandler {
	
	/**
	 * Bit 1 means hasBehavior changed, bit 2 a new view model and bit 4 a full refresh; the
	 * constructor's invalidateAll replaces the all-ones start value with 4.
	 */
	public long dirtyFlags = 0xffffffffffffffffL;
	
	public final FrameLayout container;
	public final View.OnClickListener firstClickListener;
	public final View.OnClickListener secondClickListener;
	
	public FreeEntryBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

	private FreeEntryBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 is the number of observed local fields, matching slot 0 used by
        // updateRegistration below.
        super(bindingComponent, root, 1, (ImageButton) bindings[1], (ImageButton) bindings[2]);
        
        this.backButton.setTag(null);
        this.nextButton.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        
        root.setTag(R.id.dataBinding, this);
        
        // Ids 1 and 2 come back to onClick so it can tell the back button from the next button.
        this.firstClickListener = new ClickListener(this, 1);
        this.secondClickListener = new ClickListener(this, 2);
        invalidateAll();
    }
	
	@Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        
        if (4 == variableId) {
            setViewModel((FreeEntryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            
        return variableSet;
    }

	@Override
	public void setViewModel(FreeEntryViewModel viewModel) {
		this.viewModel = viewModel;
		
		synchronized (this) {
            dirtyFlags |= 2;
        }
        
        notifyPropertyChanged(4);
        
        super.requestRebind();
	}
	
	@Override
	public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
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
        switch (localFieldId) {
			case 0: {
                // Local field 0 is the hasBehavior observable registered in executeBindings.
                return onChangeViewModelHasBehavior((ObservableBoolean) object, fieldId);
            }
        }
        
		return false;
	}

	private boolean onChangeViewModelHasBehavior(ObservableBoolean object, int fieldId) {
		// Only field id 0 marks bit 1; returning true reports that the change affects the views.
		if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            
			return true;
		}
		
        return false;
	}

	@Override
	public void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ObservableBoolean localHasBehavior = null;
        FreeEntryViewModel vmViewModel = this.viewModel;
        boolean vmHasBehavior = false;
            
		// Mask 7 means any of the three changes re-reads the flag, because a new model brings a
		// different observable.
		if ((dirtyFlags & 7) != 0) {
            if (vmViewModel != null) {
                localHasBehavior = vmViewModel.getHasBehavior();
            }

            // Re-registering moves observation to the current model's observable, so later changes
            // reach onFieldChange; with no model the observable is null and vmHasBehavior stays
            // false.
            updateRegistration(0, localHasBehavior);

            if (localHasBehavior != null) {
                vmHasBehavior = localHasBehavior.get();
            }
        }

        if ((dirtyFlags & 4) != 0) {
            this.backButton.setOnClickListener(this.firstClickListener);
            this.nextButton.setOnClickListener(this.secondClickListener);
        }

		if ((dirtyFlags & 7) != 0) {
            ViewBindingAdapters.setGone(this.nextButton, vmHasBehavior);
        }
    }

	@Override
	public final void onClick(int sourceId, View view) {
		// Id 1 is the back button and id 2 the next button; other ids are ignored, as is a tap
		// with no view model.
		switch (sourceId) {
		
		case 1:
			FreeEntryViewModel vmViewModel = this.viewModel;
			if ((vmViewModel != null ? true : false)) {
				vmViewModel.onAction();
			}
			
			break;
		case 2:
			FennoRelViewModelHolder holderViewModel = this.viewModel;
			if ((holderViewModel != null ? true : false)) {
				holderViewModel.showContextMenu();
			}
			
			break;
		}
		
	}
	
}
