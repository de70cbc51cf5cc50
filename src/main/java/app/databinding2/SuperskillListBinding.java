/*
 * Binds a ValueSetSection to a block made of a title text, a footer text and a recycler list of
 * SuperskillItems. setVariable and invalidateAll set bits in dirtyFlags and request a rebind.
 * executeBindings then copies the section's title, subtitle, items and click handler into the
 * views. The binding registers no observable fields and no listeners, so updates come only from
 * replacing the section or invalidating.
 */
package app.databinding2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import app.databinding.ViewBindingAdapters;
import com.privebex.app.presentation.model.SuperskillItem;
import com.privebex.app.presentation.view.DecoratedRecyclerView;
import app.pageflow.OnItemClickListener;
import app.pellevo.list.ValueSetSection;

import java.util.List;

public class SuperskillListBinding extends RecyclerListBinding {
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public SuperskillListBinding(DataBindingComponent bindingComponent, View view) {
        // Four views are mapped. Index 0 is the root, and indexes 1 to 3 go to the parent as the
        // list and two text views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private SuperskillListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (DecoratedRecyclerView) bindings[3], (TextView) bindings[2],
                (TextView) bindings[1]);
        // invalidateAll below overwrites this with 2, so only bit 2 is pending until setVariable
        // adds bit 1.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.recyclerView.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.footerText.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ValueSetSection section = this.viewModel;
        // Bit 1 comes from setVariable when the section is replaced and bit 2 from invalidateAll.
        long changed = dirty & 3L;
        String title = null;
        String footer = null;
        List<SuperskillItem> items = null;
        OnItemClickListener<SuperskillItem> clickHandler = null;
        // A null section leaves all four values null, so the pass clears both texts and passes a
        // null list and a null handler to the adapters.
        if (changed != 0L && section != null) {
            // The section's subtitle is shown in the footer text.
            footer = section.getSubtitle();
            items = section.getItems();
            title = section.getTitle();
            clickHandler = section.getClickHandler();
        }

        if (changed != 0L) {
            // The handler and the items are both set on each pass with bit 1 or bit 2, so a new
            // section replaces the handler together with the list.
            ViewBindingAdapters.setItemClickHandler2(this.recyclerView, clickHandler);
            // The header argument is always null here; only the items are supplied.
            ViewBindingAdapters.setItemsAndHeader2(this.recyclerView, items, null);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.footerText, footer);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent constructor is given 0 observed fields, so there is nothing to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Variable id 1 is the section; other ids are rejected with false.
        if (1 == variableId) {
            this.viewModel = (ValueSetSection) value;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(1);
            this.requestRebind();
            return true;
        } else {
            return false;
        }
    }
}
