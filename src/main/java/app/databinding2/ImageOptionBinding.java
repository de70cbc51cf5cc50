/*
 * Binds a special tout view model to one clickable ImageView. The model supplies the image
 * resource and content description, and a tap on the image calls the model's performAction.
 * setVariable with id 1 stores the model and marks bit 0x1; invalidateAll marks bit 0x2.
 * executeBindings attaches the click listener only on an invalidate pass, and reloads the image
 * and description whenever either bit is set.
 */
package app.databinding2;

import androidx.databinding.DataBindingComponent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import app.databinding.ViewBindingAdapters;
import app.main.core.binding.callback.ClickListener;
import app.fennebex.touts.SpecialToutViewModel;
import com.privebex.app.R;

public class ImageOptionBinding extends OptionBinding implements ClickListener.Callback {
    public final ImageView imageView;
    /**
     * A ClickListener carrying action id 1 that forwards taps to onClick on this binding; it is
     * built once in the constructor and attached to the image in executeBindings.
     */
    public final View.OnClickListener clickListener;
    public long dirtyFlags;

    public ImageOptionBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, null, null));
    }

    private ImageOptionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        dirtyFlags = -1;
        imageView = (ImageView) bindings[0];
        imageView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false.
        if (1 == variableId) {
            this.optionModel = (SpecialToutViewModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SpecialToutViewModel optionModel = this.optionModel;
        // Bit 0x2 is set only by invalidateAll, so the listener is attached on the first pass
        // after construction and not re-attached when only the model changes.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageView.setOnClickListener(this.clickListener);
        }
        // A new model shows its image and content description; with none, image resource 0 and a
        // null description.
        if ((dirtyFlags & 0x3L) != 0) {
            String description = null;
            int image = 0;
            if (optionModel != null) {
                description = optionModel.getContentDescription();
                image = optionModel.getImageResId();
            }
            if (Build.VERSION.SDK_INT >= 4) {
                this.imageView.setContentDescription(description);
            }
            ViewBindingAdapters.loadImage(this.imageView, image, false, false, 0.0);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public final void onClick(int action, View callbackArg) {
        // localize variables for thread safety
        // optionModel
        SpecialToutViewModel optionModel = this.optionModel;
        // optionModel != null
        boolean optionModelJavaLangObjectNull = false;

        optionModelJavaLangObjectNull = (optionModel) != (null);
        if (optionModelJavaLangObjectNull) {
            optionModel.performAction();
        }
    }
}
