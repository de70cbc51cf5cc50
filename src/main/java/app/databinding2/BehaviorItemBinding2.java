/*
 * Binds a behavior list item to a BehaviorItem. The item's creation date goes to the title, its
 * superskill title to the tagline, its topic to the subtitle, and its superskill thumbnail to the
 * background image. setVariable stores the item and sets bit 1, invalidateAll sets bit 2, and
 * executeBindings applies all four values whenever either bit is present.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import com.privebex.app.presentation.LayeredBackgroundImageView;
import com.privebex.app.presentation.model.BehaviorItem;

import app.databinding.ViewBindingAdapters;

public class BehaviorItemBinding2 extends BaseBehaviorItemBinding {

    /**
     * Bit 1 marks a new item and bit 2 a full rebind. The constructor's invalidateAll replaces
     * this start value with 2.
     */
    public long dirtyFlags = ~0L;
    public final ConstraintLayout root;

    public BehaviorItemBinding2(DataBindingComponent component, View view) {
        // There are five mapped views: 0 is the root ConstraintLayout, 1 the layered background, 2
        // the title, 3 the subtitle and 4 the tagline, following the casts below.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, null));
    }

    // The views are mapped before the superclass constructor runs.
    private BehaviorItemBinding2(DataBindingComponent component, View view, Object[] object) {
        super(component, view, 0, (LayeredBackgroundImageView) object[1], (TextView) object[2], (TextView) object[4], (TextView) object[3]);
        this.backgroundView.setTag(null);
        this.root = (ConstraintLayout)object[0];
        this.root.setTag(null);
        this.titleView.setTag(null);
        this.taglineView.setTag(null);
        this.subtitleView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long l2;
        String string3 = null;
        String string4 = null;
        BehaviorItem behaviorItem;
        int n2;
        String string2;
        long l3;
        synchronized (this) {
            l2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        behaviorItem = this.item;
        // When bits 1 and 2 are both clear, for example l2 = 0, no view is touched. With l2 = 1
        // but no item, the image resource becomes 0 and all three texts become null.
        l3 = 3L & l2;
        n2 = 0;
        String string;
        if (l3 != 0L && behaviorItem != null) {
            string = behaviorItem.getTopic();
            string2 = behaviorItem.getSuperskillTitle();
            n2 = behaviorItem.getSuperskillThumb();
            // The title view receives the formatted creation date, and the subtitle view receives
            // the topic.
            string4 = behaviorItem.formatCreationDate();
            string3 = string;
        } else {
            string2 = null;
        }
        if (l3 != 0L) {
            ViewBindingAdapters.setImageResource(this.backgroundView, n2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, string4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taglineView, string2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, string3);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than OR-ed, which is enough because the mask 3 treats
            // bit 2 as a request to rebind everything.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int n2, Object object, int n3) {
        // Nothing observable is registered, so field changes never mark the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int n2, Object object) {
        // Only variable id 1 is accepted; any other id returns false.
        if (1 == n2) {
            this.item = (BehaviorItem)object;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
            return true;
        }
        return false;
    }
}
