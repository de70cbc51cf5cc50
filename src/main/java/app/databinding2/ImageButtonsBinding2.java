/*
 * Binds a pair of image buttons to a RestrictedNavigationViewModel. The only view work is
 * attaching the two click listeners on a full refresh. Clicks come back through onClick and use
 * whichever view model is set at that moment. Setting the model marks bit 1 and requests a rebind,
 * but executeBindings checks only bit 2, so that pass changes no view.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.generated.callback.ClickListener;
import app.fennebex.touts.RestrictedNavigationViewModel;

import com.privebex.app.R;

import java.util.Objects;

public class ImageButtonsBinding2 extends ImageButtonsBinding implements
		ClickListener.ClickHandler {
	
	/**
	 * Bit 1 means a new view model and bit 2 a full refresh; the constructor's invalidateAll
	 * replaces the all-ones start value with 2.
	 */
	public long dirtyFlags = 0xffffffffffffffffL;
	
	public final FrameLayout container;
	public final View.OnClickListener firstClickListener;
	public final View.OnClickListener secondClickListener;
	
	public ImageButtonsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

	private ImageButtonsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes the left button and slot 1 the right button; slot 0 is the container.
        super(bindingComponent, root, 0, (ImageButton) bindings[2], (ImageButton) bindings[1]);
        
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        
        root.setTag(R.id.dataBinding, this);

        this.firstClickListener = new ClickListener(this, 1);
        this.secondClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

	@Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        
        // Variable id 1 is the only accepted id; others return false.
        if (1 == variableId) {
            this.viewModel = (RestrictedNavigationViewModel) variable;
            
            synchronized (this) {
                dirtyFlags |= 1;
            }
            
            notifyPropertyChanged(1);
            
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

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // The listeners cross over: the left button gets id 2 and the right button id 1, which
        // decides the branch taken in onClick.
        if ((dirtyFlags & 2) != 0) {
            this.leftButton.setOnClickListener(this.secondClickListener);
            this.rightButton.setOnClickListener(this.firstClickListener);
        }
        
    }

	@Override
	public final void onClick(int sourceId, View view) {
		switch(sourceId) {
		// Id 1, from the right button, asks the model to navigate with the value 13; a tap with no
		// model does nothing.
		case 1:
			RestrictedNavigationViewModel vmViewModel = this.viewModel;
			if ((vmViewModel != null ? true : false)) {
				vmViewModel.navigateTo(13);
			}
			
			break;
		case 2:
			RestrictedNavigationViewModel leftButtonViewModel = this.viewModel;
			if ((leftButtonViewModel != null ? true : false)) {
				Objects.requireNonNull(leftButtonViewModel);
				throw null;
			}
			
			break;
		}
		
	}
	
}
