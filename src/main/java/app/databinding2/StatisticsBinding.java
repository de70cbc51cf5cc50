/*
 * Binds a statistics page to a SuperskillPageViewModel. The page has five observable text or
 * number fields, fixed labels and a title, an icon with an optional background, and back and next
 * buttons whose taps call the view model's emitNext or emitBack. dirtyFlags gives field ids 0 to 4
 * the bits 0x1 to 0x10; 0x20 marks a new view model and 0x40 a full rebind. Each observable is
 * re-read only when its own bit, 0x20 or 0x40 is set, and each view is written only under the same
 * mask as the value it shows.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;

import app.databinding.ViewBindingAdapters;
import app.databinding.listeners.ClickListener;
import app.wizard.superskill.SuperskillPageViewModel;

public class StatisticsBinding extends BaseRecyclerScreenBinding implements ClickListener.ClickHandler {

    /**
     * Indexes 9 to 13 are views found only by id, with no bindings of their own. Together with the
     * bound views at 0 to 8 they make up the 14 mapped views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = ~0L;
    public final FrameLayout container;
    public final TextView wordsText;
    public final TextView streakText;
    public final TextView totalText;
    public final View.OnClickListener secondClickListener;
    public final View.OnClickListener firstClickListener;

    static {
        sViewsWithIds.put(R.id.scroll_view, 9);
        sViewsWithIds.put(R.id.words_in_entry, 10);
        sViewsWithIds.put(R.id.current_streak, 11);
        sViewsWithIds.put(R.id.total_entries, 12);
        sViewsWithIds.put(R.id.constraint_container, 13);
    }

    public StatisticsBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 14, null, sViewsWithIds));
    }

    // The views are mapped before the superclass constructor runs.
    private StatisticsBinding(DataBindingComponent component, View view, Object[] object) {
        // The 5 passed here is the number of observable field ids this binding tracks, 0 through
        // 4.
        super(component, view, 5, (Button) object[7], (Button) object[8], (ConstraintLayout) object[13], (LinearLayout) object[11],
                (ImageView) object[6], (NestedScrollView) object[9], (TextView) object[5], (TextView) object[4], (LinearLayout) object[12],
                (LinearLayout) object[10]);
        this.backButton.setTag(null);
        this.nextButton.setTag(null);
        this.iconView.setTag(null);
        this.container = (FrameLayout)object[0];
        this.container.setTag(null);
        this.wordsText = (TextView)object[1];
        this.wordsText.setTag(null);
        this.streakText = (TextView)object[2];
        this.streakText.setTag(null);
        this.totalText = (TextView)object[3];
        this.totalText.setTag(null);
        this.titleView.setTag(null);
        this.descriptionView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // The click id (1 or 2) is how onClick tells the two listeners apart.
        this.secondClickListener = new ClickListener(this, 2);
        this.firstClickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long l2;
        Drawable drawable;
        SuperskillPageViewModel superskillPageViewModel;
        String string2;
        String string3;
        String string4;
        String string5;
        String string6;
        String string7;
        String string8;
        int n2;
        synchronized (this) {
            l2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        superskillPageViewModel = this.viewModel;

        // The mask 0x7f matches any bit; when no bit is set, every value keeps its null or zero
        // default.
        if ((0x7fL & l2) != 0L) {
            // The mask 0x61 is field bit 0x1 plus 0x20 and 0x40. For example, l2 = 0x1 re-reads
            // only the statistics field, while l2 = 0x40 re-reads all five fields.
            if ((l2 & 0x61L) != 0L) {
                ObservableField<String> observableField = null;
                if (superskillPageViewModel != null) {
                    observableField = superskillPageViewModel.getStatisticsField();
                }

                // Registering under id 0 sends later changes of this field to onFieldChange case
                // 0, which sets bit 0x1. Passing null drops any earlier registration.
                updateRegistration(0, observableField);
                if (observableField != null) {
                    string5 = observableField.get();
                }
                else {
                    string5 = null;
                }
            }
            else {
                string5 = null;
            }
            if ((l2 & 0x62L) != 0L) {
                ObservableInt observableInt = null;
                if (superskillPageViewModel != null) {
                    observableInt = superskillPageViewModel.getLevelField();
                }

                updateRegistration(1, observableInt);
                if (observableInt != null) {
                    n2 = observableInt.get();
                }
                else {
                    n2 = 0;
                }
            }
            else {
                n2 = 0;
            }
            // The caption flag, the labels and the title are plain getters that are not observed,
            // so they are read only for a new view model or a full rebind.
            long l3 = l2 & 0x60L;
            if (l3 != 0L) {
                boolean bl;
                if (superskillPageViewModel != null) {
                    bl = superskillPageViewModel.getShowCaption();
                    string8 = superskillPageViewModel.getEntryButtonLabel();
                    string6 = superskillPageViewModel.getTitle();
                    string7 = superskillPageViewModel.getDoneButtonLabel();
                }
                else {
                    string8 = null;
                    string7 = null;
                    string6 = null;
                    bl = false;
                }

                if (l3 != 0L) {
                    l2 = bl ? l2 | 0x100L : l2 | 0x80L;
                }
                if (bl) {
                    // The background drawable is loaded only when the caption is shown; otherwise
                    // the icon's background is cleared to null.
                    drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.iconView.getContext(), 2131230830);
                }
                else {
                    drawable = null;
                }
            }
            else {
                drawable = null;
                string8 = null;
                string7 = null;
                string6 = null;
            }
            if ((l2 & 0x64L) != 0L) {
                ObservableField<String> observableField = null;
                if (superskillPageViewModel != null) {
                    observableField = superskillPageViewModel.getRecentCountField();
                }

                updateRegistration(2, observableField);

                if (observableField != null) {
                    string2 = observableField.get();
                }
                else {
                    string2 = null;
                }
            }
            else {
                string2 = null;
            }

            if ((l2 & 0x68L) != 0L) {
                ObservableField<String> observableField = null;
                if (superskillPageViewModel != null) {
                    observableField = superskillPageViewModel.getDescriptionField();
                }

                updateRegistration(3, observableField);

                if (observableField != null) {
                    string3 = observableField.get();
                }
                else {
                    string3 = null;
                }
            }
            else {
                string3 = null;
            }
            if ((l2 & 0x70L) != 0L) {
                ObservableField<String> observableField = null;
                if (superskillPageViewModel != null) {
                    observableField = superskillPageViewModel.getLevelTextField();
                }

                updateRegistration(4, observableField);
                if (observableField != null) {
                    string4 = observableField.get();
                }
                else {
                    string4 = null;
                }
            }
            else {
                string4 = null;
            }
        }
        else {
            drawable = null;
            n2 = 0;
            string8 = null;
            string4 = null;
            string2 = null;
            string7 = null;
            string5 = null;
            string3 = null;
            string6 = null;
        }
        // The button listeners are attached once, on a full rebind; onClick reads this.viewModel
        // when a tap arrives.
        if ((l2 & 0x40L) != 0L) {
            this.backButton.setOnClickListener(this.firstClickListener);
            this.nextButton.setOnClickListener(this.secondClickListener);
        }
        // The plain-getter values are written under the same 0x60 mask under which they were read,
        // so the views never receive the nulls of a skipped read.
        if ((l2 & 0x60L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.backButton, string7);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nextButton, string8);
            this.iconView.setBackground(drawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, string6);
        }
        if ((0x62L & l2) != 0L) {
            // The level number is used as the image resource loaded into the icon, on top of the
            // background set above.
            ViewBindingAdapters.loadImage(this.iconView, n2, false, false, 0.0);
        }
        if ((0x70L & l2) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wordsText, string4);
        }
        if ((l2 & 0x64L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.streakText, string2);
        }
        if ((0x61L & l2) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalText, string5);
        }
        if ((l2 & 0x68L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, string3);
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
            // The value is assigned rather than OR-ed, which is enough because 0x40 is part of
            // every mask in executeBindings.
            this.dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int n2, View view) {
        SuperskillPageViewModel superskillPageViewModel;
        // Id 1 calls emitNext and id 2 calls emitBack; any other id does nothing, and a missing
        // view model skips the call.
        if (n2 != 1) {
            if (n2 != 2) {
                return;
            }

            superskillPageViewModel = this.viewModel;
            if ((superskillPageViewModel != null ? 1 : 0) != 0) {
                superskillPageViewModel.emitBack();
            }
        }
        else {
            superskillPageViewModel = this.viewModel;
            if ((superskillPageViewModel != null ? 1 : 0) != 0) {
                superskillPageViewModel.emitNext();
            }
        }
    }

    @Override
    public boolean onFieldChange(int n2, Object object, int n3) {
        // Field id n sets bit 1 << n; for example, id 3 sets 8. Only a whole-object change
        // (property id 0) counts, and other property ids return false.
        switch (n2) {
            default: {
                return false;
            }
            case 4: {
                ObservableField observableField = (ObservableField)object;
                if (n3 != 0) return false;
                synchronized (this) {
                    this.dirtyFlags |= 0x10L;
                }
                return true;

            }
            case 3: {
                ObservableField observableField = (ObservableField)object;
                if (n3 != 0) return false;
                synchronized (this) {
                    this.dirtyFlags |= 8L;
                }
                return true;

            }
            case 2: {
                ObservableField observableField = (ObservableField)object;
                if (n3 != 0) return false;
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }
                return true;

            }
            case 1: {
                ObservableInt observableInt = (ObservableInt)object;
                if (n3 != 0) return false;
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
            }
            case 0: {
                ObservableField observableField = (ObservableField)object;
                if (n3 != 0) return false;
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
        }
    }

    @Override
    public boolean setVariable(int n2, Object object) {
        // Variable id 4 is the only one accepted; storing it sets 0x20, which re-reads every
        // field.
        if (4 == n2) {
            this.viewModel = (SuperskillPageViewModel)object;
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            this.notifyPropertyChanged(4);
            this.requestRebind();
            return true;
        }
        return false;
    }
}
