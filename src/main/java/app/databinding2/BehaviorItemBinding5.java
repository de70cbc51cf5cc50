/*
 * Binds one behavior list item, a layered background image and three text views, to a
 * BehaviorItem. Setting the item marks bit 1 and requests a rebind. executeBindings snapshots and
 * clears the flags, reads four values from the item and writes them all to the views in one step.
 * Nothing is observed, so only a new item or invalidateAll refreshes the views.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.databinding.ViewBindingAdapters;

import com.privebex.app.R;
import com.privebex.app.presentation.LayeredBackgroundImageView;
import com.privebex.app.presentation.model.BehaviorItem;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Generated Databinding for BehaviorItem.
 */
public class BehaviorItemBinding5 extends LayeredBaseBinding {

	/**
	 * Bit 1 means a new item and bit 2 a full refresh; the constructor's invalidateAll replaces
	 * the all-ones start value with 2.
	 */
	public long dirtyFlags = -1L;
    
	public final ConstraintLayout rootView;
	
	public BehaviorItemBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped with no id table; slot 0 is the root layout and slots 1 to 4 go to
        // the image and the three texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

	private BehaviorItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LayeredBackgroundImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        
        this.backgroundImage.setTag(null);
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        
        root.setTag(R.id.dataBinding, this);
       
        invalidateAll();
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        
        // Variable id 1 is the only accepted id; others return false.
        if (1 == variableId) {
            this.behaviorItem = (BehaviorItem) variable;
            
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
        int cursorImageId = 0;
        String cursorCreationDate = null;
        String cursorTitle = null;
        String cursorDescription = null;

        // Snapshot and clear under the lock so changes made during this pass set bits for the next
        // one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        BehaviorItem vmBehaviorItem = this.behaviorItem;
            
		// With a null item all values keep their defaults: image id 0 and null texts, which clears
		// the views.
		if ((dirtyFlags & 3) != 0 && vmBehaviorItem != null) {
            cursorTitle = vmBehaviorItem.getTopic();
            cursorDescription = vmBehaviorItem.getSuperskillTitle();
            cursorImageId = vmBehaviorItem.getSuperskillThumb();
            cursorCreationDate = vmBehaviorItem.formatCreationDate();
        }

        // The title view shows the formatted creation date, the subtitle the superskill title and
        // the description the topic.
        if((dirtyFlags & 3) != 0) {
            ViewBindingAdapters.setImageResource(this.backgroundImage, cursorImageId);
            TextViewBindingAdapter.setText(this.titleText, cursorCreationDate);
            TextViewBindingAdapter.setText(this.subtitleText, cursorDescription);
            TextViewBindingAdapter.setText(this.descriptionText, cursorTitle);
        }
    }

}
