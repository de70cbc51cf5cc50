/*
 * Binds a WizardSuperskillViewModel to a selectable card. The item's description, image url and
 * level go to the title, the subtitle and the background image resource. Two ObservableBoolean
 * fields on the item drive highlight and selection styling. Besides setVariable and invalidateAll,
 * a change in either observed boolean reaches dirtyFlags through onFieldChange, which sets a bit
 * that limits the next pass to the views depending on that boolean. executeBindings registers
 * those booleans again on each pass that touches them, so observation follows the current item's
 * fields.
 */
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

public class SelectableItemBinding extends LayeredBannerBinding implements SelectionListener.SelectionHandler {
    public final SelectableConstraintLayout rootLayout;
    public final SelectableConstraintLayout.SelectedStateListener selectionListener;
    public long dirtyFlags;

    public SelectableItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Four views are mapped. Index 0 is the selectable root, and indexes 1 to 3 go to the
        // parent as the background image and two text views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private SelectableItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Two observed fields are tracked: slot 0 for highlighted and slot 1 for selected,
        // matching the cases in onFieldChange.
        super(bindingComponent, view, 2, (LayeredBackgroundImageView) bindings[1], (TextView) bindings[3],
                (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        this.backgroundImage.setTag((Object) null);
        this.rootLayout = (SelectableConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // The selection listener forwards state changes from the root layout to this handler,
        // using source id 1.
        this.selectionListener = new SelectionListener(this, 1);
        // invalidateAll sets only bit 8, yet each of the masks 0xc, 0xd and 0xe includes bit 8, so
        // the first pass still reads and applies every value.
        this.invalidateAll();
    }

    // dirty bits: 1 = highlighted flag, 2 = selected flag, 4 = view model, 8 = listeners
    @Override
    public void executeBindings() {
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
        // Mask 0xf covers all four bits; values are computed only when some bit is set, and
        // otherwise each keeps its default.
        if ((dirty & 0xfL) != 0L) {
            // Text and image depend only on the item, so only bits 4 and 8 (0xc) recompute them; a
            // highlight change with dirty 1 skips this block.
            if ((dirty & 0xcL) != 0L && item != null) {
                title = item.getDescription();
                subtitle = item.getImageUrl();
                imageResId = item.getLevel();
            }

            // Mask 0xd covers highlight, item and full refresh. For example, dirty 1 from a
            // highlight change gives 1 & 0xd = 1, while 1 & 0xc and 1 & 0xe are 0, so only the
            // highlight work runs.
            if ((dirty & 0xdL) != 0L) {
                ObservableBoolean highlightedField;
                if (item != null) {
                    highlightedField = item.isExpanded();
                } else {
                    highlightedField = null;
                }

                // Registering slot 0 replaces any earlier observed field, so a previous item's
                // flag stops triggering rebinds; a null field unregisters the slot.
                this.updateRegistration(0, highlightedField);
                if (highlightedField != null) {
                    highlighted = highlightedField.get();
                }
            }

            if ((dirty & 0xeL) != 0L) {
                ObservableBoolean selectedField;
                if (item != null) {
                    selectedField = item.isSelected();
                } else {
                    selectedField = null;
                }

                // Slot 1 follows the same rule for the selection flag, and its number matches case
                // 1 in onFieldChange.
                this.updateRegistration(1, selectedField);
                if (selectedField != null) {
                    selected = selectedField.get();
                }

                // With a null item or a null field, selected stays false and unselected becomes
                // true.
                unselected = !selected;
            }
        }

        if ((dirty & 0xcL) != 0L) {
            ViewBindingAdapters.setImageResource(this.backgroundImage, imageResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }

        if ((dirty & 0xeL) != 0L) {
            // Both styles are applied from the same mask, so the selected and unselected looks
            // change in the same pass.
            ViewBindingAdapters.setSelectedStyle(this.backgroundImage, selected);
            ViewBindingAdapters.setUnselectedStyle(this.backgroundImage, unselected);
        }

        // The listener does not depend on the item, so it is attached only on a full refresh.
        if ((dirty & 8L) != 0L) {
            this.rootLayout.setOnSelectedStateChangedListener(this.selectionListener);
        }

        if ((dirty & 0xdL) != 0L) {
            // Highlight styling is applied to the title text, not to the background image.
            ViewBindingAdapters.setHighlighted(this.titleText, highlighted);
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
            this.dirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the highlight flag and 1 for
        // the selection flag.
        switch (localFieldId) {
            case 0:
                ObservableBoolean highlightedField = (ObservableBoolean) object;
                // ObservableBoolean.set notifies with field id 0, meaning the whole value changed;
                // other ids are ignored.
                if (fieldId == 0) {
                    synchronized (this) {
                        // Bit 1 alone matches only masks 0xf and 0xd, so the next pass redoes just
                        // the highlight.
                        this.dirtyFlags |= 1L;
                    }

                    return true;
                }

                return false;
            case 1:
                ObservableBoolean selectedField = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        // Bit 2 alone matches only masks 0xf and 0xe, so only the selection
                        // styling is redone.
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
    public boolean setVariable(int variableId, Object value) {
        // Only id 1 is accepted; other ids leave dirtyFlags unchanged and return false.
        if (1 == variableId) {
            this.viewModel = (WizardSuperskillViewModel) value;
            synchronized (this) {
                // Replacing the item sets bit 4, which every mask in executeBindings includes.
                this.dirtyFlags |= 4L;
            }

            this.notifyPropertyChanged(1);
            this.requestRebind();
            return true;
        } else {
            return false;
        }
    }
}
