/*
 * Binds a two-view icon item, a container holding one image, and shows a fixed drawable. It takes
 * no variables and observes nothing, so the icon is set once, on the pass that follows the
 * constructor's invalidateAll, and again only if invalidateAll is called.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.ViewBindingAdapters;

import com.privebex.app.R;

/**
 * Generic icon-only item.
 */
public class IconBinding3 extends PlainBinding {

	/**
	 * Bit 1 is the only flag used and marks a full refresh; the constructor's invalidateAll
	 * replaces the all-ones start value with 1.
	 */
	public long dirtyFlags = -1;
	
	public final LinearLayout container;
	public final ImageView iconView;
	
	public IconBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: slot 0 is the container and slot 1 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

	private IconBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }
	
	@Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
	
	@Override
	public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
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

        // Snapshot and clear under the lock so a refresh requested during this pass is kept for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        
		// Runs only after invalidateAll, since no other method sets bit 1.
		if((dirtyFlags & 1) != 0) {
            // drawable resource id of the icon
            ViewBindingAdapters.setImageResource(this.iconView, 2131231163);
        }
        
    }

}
