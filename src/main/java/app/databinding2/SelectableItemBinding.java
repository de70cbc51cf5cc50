package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import app.databinding.ViewBindingAdapters;
import com.privebex.app.databinding.listener.SelectionListener;
import com.privebex.app.presentation.LayeredBackgroundImageView;
import com.privebex.app.presentation.view.SelectableConstraintLayout;
import app.wizard.superskill.WizardSuperskillViewModel;

/**
 * Binds a WizardSuperskillViewModel's image, texts and observable highlighted and selected flags,
 * and routes selection changes on the root layout to a SelectionListener.
 */
public class SelectableItemBinding extends LayeredBannerBinding implements SelectionListener.SelectionHandler {
    public final SelectableConstraintLayout rootLayout;
    public final SelectableConstraintLayout.SelectedStateListener selectionListener;
    public long dirtyFlags;

    public SelectableItemBinding(g.l.e bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.f0(bindingComponent, view, 4, null, null));
    }

    private SelectableItemBinding(g.l.e bindingComponent, View view, Object[] bindings) {
        // Two observed fields are tracked: slot 0 for highlighted and slot 1 for selected,
        // matching the cases in j0.
        super(bindingComponent, view, 2, (LayeredBackgroundImageView) bindings[1], (TextView) bindings[3],
                (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        this.backgroundImage.setTag((Object) null);
        this.rootLayout = (SelectableConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.selectionListener = new SelectionListener(this, 1);
        this.b0();
    }

    // dirty bits: 1 = highlighted flag, 2 = selected flag, 4 = view model, 8 = listeners
    @Override
    public void S() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        WizardSuperskillViewModel item = this.viewModel;
        int imageResId = 0;
        String title = null;
        String subtitle = null;
        boolean highlighted = false;
        boolean selected = false;
        boolean unselected = false;
        if ((dirty & 0xfL) != 0L) {
            // Mask 0xc re-reads the image and texts only when the view model is replaced or on the
            // first pass, not when a flag flips.
            if ((dirty & 0xcL) != 0L && item != null) {
                title = item.title;
                subtitle = item.subtitle;
                imageResId = item.imageResId;
            }

            // Mask 0xd re-reads highlighted when its own field fires, the model is replaced or on
            // the first pass.
            if ((dirty & 0xdL) != 0L) {
                ObservableBoolean highlightedField;
                if (item != null) {
                    highlightedField = item.highlighted;
                } else {
                    highlightedField = null;
                }

                this.p0(0, highlightedField);
                if (highlightedField != null) {
                    highlighted = highlightedField.S();
                }
            }

            // Mask 0xe does the same for selected.
            if ((dirty & 0xeL) != 0L) {
                ObservableBoolean selectedField;
                if (item != null) {
                    selectedField = item.selected;
                } else {
                    selectedField = null;
                }

                this.p0(1, selectedField);
                if (selectedField != null) {
                    selected = selectedField.S();
                }

                // A null item or field gives selected false and unselected true, so the image gets
                // the unselected style.
                unselected = !selected;
            }
        }

        if ((dirty & 0xcL) != 0L) {
            ViewBindingAdapters.setImageResource(this.backgroundImage, imageResId);
            g.i.b.e.O(this.titleText, title);
            g.i.b.e.O(this.subtitleText, subtitle);
        }

        if ((dirty & 0xeL) != 0L) {
            ViewBindingAdapters.setSelectedStyle(this.backgroundImage, selected);
            ViewBindingAdapters.setUnselectedStyle(this.backgroundImage, unselected);
        }

        if ((dirty & 8L) != 0L) {
            this.rootLayout.setOnSelectedStateChangedListener(this.selectionListener);
        }

        if ((dirty & 0xdL) != 0L) {
            // Highlighting is applied to the title text, not the image.
            ViewBindingAdapters.setHighlighted(this.titleText, highlighted);
        }

    }

    @Override
    public boolean a0() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void b0() {
        synchronized (this) {
            // 8 falls inside 0xc, 0xd and 0xe, so the first pass after this binds every field as
            // well as the listener.
            this.dirtyFlags = 8L;
        }

        this.m0();
    }

    @Override
    public boolean j0(int localFieldId, Object object, int fieldId) {
        // Case 0 sets bit 1 and case 1 sets bit 2, and only for fieldId 0; other field changes are
        // ignored.
        switch (localFieldId) {
            case 0:
                ObservableBoolean highlightedField = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }

                    return true;
                }

                return false;
            case 1:
                ObservableBoolean selectedField = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                    }

                    return true;
                }

                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean n0(int variableId, Object value) {
        if (1 == variableId) {
            this.viewModel = (WizardSuperskillViewModel) value;
            synchronized (this) {
                // Replacing the item sets bit 4, which every mask in S includes.
                this.dirtyFlags |= 4L;
            }

            this.Q(1);
            this.m0();
            return true;
        } else {
            return false;
        }
    }
}
