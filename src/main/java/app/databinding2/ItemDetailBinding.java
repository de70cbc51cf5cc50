/*
 * Binds a scrolling detail view for one Page: a title, a body text and an illustration image.
 * Setting the page marks bit 1 and requests a rebind. executeBindings snapshots and clears the
 * flags, then copies the page's title and text into the two text views. The image is mapped into
 * the binding but receives no value here.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import app.data.Page;

import com.privebex.app.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Views showing the details for a specific content item.
 */
public class ItemDetailBinding extends ImageItemBinding {
	
	/**
	 * Bit 1 means a new page and bit 2 a full refresh; the constructor's invalidateAll replaces
	 * the all-ones start value with 2.
	 */
	public long dirtyFlags = -1L;
	
	public final NestedScrollView scrollView;
	public final TextView titleView;
	public final TextView subtitleView;
	
	/**
	 * Places the illustration view, which has an id but no binding expression, in slot 3 of the
	 * mapped array.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	
	static {
        sViewsWithIds.put(R.id.image_illustration, 3);
    }
	
	public ItemDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: 0 scroll view, 1 title, 2 subtitle, 3 illustration.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

	private ItemDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3]);
        
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }
	
	@Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        
        // Variable id 1 is the only accepted id; others return false.
        if (1 == variableId) {
        	this.item = (Page) variable;
        	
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
        CharSequence cursorPageDescription = null;
        CharSequence cursorPageTitle = null;

        // Snapshot and clear under the lock so a page set during this pass marks the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        Page vmItem = this.item;
            
		// Mask 3 covers a new page and a full refresh; a null page leaves both values null, which
		// clears the texts.
		if((dirtyFlags & 3) != 0) {
            if(vmItem != null) {
                cursorPageTitle = vmItem.getTitle();
                cursorPageDescription = vmItem.getText();
            }
        }

        if((dirtyFlags & 3) != 0) {
            // The subtitle view shows the page's text, not a separate subtitle field.
            TextViewBindingAdapter.setText(this.titleView, cursorPageTitle);
            TextViewBindingAdapter.setText(this.subtitleView, cursorPageDescription);
        }
        
    }

}
