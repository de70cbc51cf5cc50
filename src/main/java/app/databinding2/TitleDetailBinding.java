/*
 * Binds a wizard option row to a SuperskillItemViewModel.Option, showing the option's index in the
 * title text and its text in the detail text. setVariable sets bit 1, invalidateAll sets bit 2,
 * and executeBindings writes both texts when either bit is present.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;

import app.jalnerex.SuperskillItemViewModel;

public class TitleDetailBinding extends BaseWizardBinding {

    /**
     * Bit 1 marks a new option and bit 2 a full rebind. The constructor's invalidateAll replaces
     * this start value with 2.
     */
    public long dirtyFlags = ~0L;
    public final LinearLayout container;
    public final TextView titleText;
    public final TextView detailText;

    public TitleDetailBinding(DataBindingComponent component, View view) {
        // There are three mapped views: 0 is the root LinearLayout, 1 the title text and 2 the
        // detail text.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, null));
    }

    // The views are mapped before the superclass constructor runs.
    private TitleDetailBinding(DataBindingComponent component, View view, Object[] object) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false.
        super(component, view, 0);
        this.container = (LinearLayout)object[0];
        this.container.setTag(null);
        this.titleText = (TextView)object[1];
        this.titleText.setTag(null);
        this.detailText = (TextView)object[2];
        this.detailText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long l2;
        SuperskillItemViewModel.Option option;
        synchronized (this) {
            l2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        option = this.viewModel;
        // The mask 3 matches either bit. For example, with l2 = 1 and no option, both texts are
        // set to null.
        long l3 = l2 & 3L;
        String string2 = null;
        String string3 = null;
        if (l3 != 0L && option != null) {
            string3 = option.getIndex();
            string2 = option.getText();
        }
        if (l3 != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, string3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, string2);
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
            // The value is assigned rather than OR-ed, which is enough because the mask 3 includes
            // bit 2.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int n2, Object object, int n3) {
        return false;
    }

    @Override
    public boolean setVariable(int n2, Object object) {
        // Only variable id 1 is accepted; any other id returns false.
        if (1 == n2) {
            this.viewModel = (SuperskillItemViewModel.Option)object;
            synchronized (this) {
                this.dirtyFlags = 1L | this.dirtyFlags;
            }
            this.notifyPropertyChanged(1);
            this.requestRebind();
            return true;
        }
        return false;
    }
}
