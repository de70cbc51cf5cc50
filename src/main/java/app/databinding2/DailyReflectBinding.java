/*
 * Binds the daily home screen to a HomeViewModel by reading seven observable fields and the
 * current date and time into text, images, visibility and a list. executeBindings copies and
 * clears the dirty flags under the lock, then reads and sets only the views whose masks overlap
 * those flags. Each onFieldChange marks one bit for a later rebind, and setVariable marks the view
 * model bit. Seven click listeners share onClick, which switches on the listener's number. Each
 * click reads mViewModel when it happens, so it uses whichever view model was set most recently.
 */
package app.databinding2;

import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.ViewBindingAdapters;
import app.behavior.NewYearSpecials.NewYearSpecial;
import app.databinding.callback.ClickListener;
import app.resources.StringProvider;
import app.home.daily.HomeViewModel;
import app.pageflow.NavigationRequest;
import app.pellevo.list.ValueSetSection;

import com.privebex.app.domain.Behavior;
import com.privebex.app.domain.TimeOfDay;
import com.privebex.app.presentation.LayeredBackgroundImageView;
import com.privebex.app.presentation.model.WizardConfig;
import com.privebex.app.presentation.view.DecoratedRecyclerView;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import org.threeten.bp.LocalDateTime;

/**
 * Dirty bits: 1 to 64 stand for local field ids 0 to 6 (specialsSummary, specialsBanner,
 * quickEntryButtonTitle, quickEntryTitle, quickEntryDescription, isSubscribed, topicItems), 128
 * for the viewModel variable and 256 for a full invalidation.
 */
public class DailyReflectBinding extends ContentBinding implements ClickListener.ClickHandler {
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces that with 256 before
     * any bind runs.
     */
    public long mDirtyFlags = -1L;

    public final NestedScrollView mboundView0;

    public final TextView titleText2;

    public final TextView subtitleText2;

    public final LinearLayout bottomLayout;

    public final Button actionButton2;

    public final ImageView iconImage;

    /**
     * Each of the seven listeners is a ClickListener built with this binding and a number from 1
     * to 7, and that number picks the branch in onClick.
     */
    public final View.OnClickListener mboundView1;

    public final View.OnClickListener mboundView2;

    public final View.OnClickListener mboundView3;

    public final View.OnClickListener mboundView4;

    public final View.OnClickListener mboundView5;

    public final View.OnClickListener mboundView6;

    public final View.OnClickListener mboundView7;

    public DailyReflectBinding(DataBindingComponent bindingComponent, View root) {
        // Maps 19 views from the layout into one array, and the private constructor reads that
        // array by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, null));
    }

    private DailyReflectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the count of local observable slots, which matches local ids 0 to 6 in
        // onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 7, (Button) bindings[7], (ImageButton) bindings[8], (ImageButton) bindings[1], (ConstraintLayout) bindings[2], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[5], (ImageView) bindings[3], (ConstraintLayout) bindings[9], (LayeredBackgroundImageView) bindings[10], (ConstraintLayout) bindings[12], (LayeredBackgroundImageView) bindings[13], (DecoratedRecyclerView) bindings[15]);
        // Clears the tag that mapBindings read to find each view, so the view no longer carries
        // that tag.
        this.actionButton.setTag((Object) null);
        this.previousButton.setTag((Object) null);
        this.nextButton.setTag((Object) null);
        this.contentLayout.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        this.captionText.setTag((Object) null);
        this.imageView.setTag((Object) null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.titleText2 = (TextView) bindings[11];
        this.titleText2.setTag((Object) null);
        this.subtitleText2 = (TextView) bindings[14];
        this.subtitleText2.setTag((Object) null);
        this.bottomLayout = (LinearLayout) bindings[16];
        this.bottomLayout.setTag((Object) null);
        this.actionButton2 = (Button) bindings[17];
        this.actionButton2.setTag((Object) null);
        this.iconImage = (ImageView) bindings[18];
        this.iconImage.setTag((Object) null);
        this.footerLayout.setTag((Object) null);
        this.backgroundView.setTag((Object) null);
        this.headerLayout.setTag((Object) null);
        this.secondaryBackgroundView.setTag((Object) null);
        this.recyclerView.setTag((Object) null);
        // Stores this binding on the root under the dataBinding id, so code that holds only the
        // root view can get it back.
        root.setTag(com.privebex.app.R.id.dataBinding, this);
        // The numbers tie each listener to its view in executeBindings: 1 nextButton, 2
        // contentLayout, 3 actionButton, 4 previousButton, 5 footerLayout, 6 headerLayout, 7
        // actionButton2.
        this.mboundView6 = new ClickListener(this, 6);
        this.mboundView1 = new ClickListener(this, 1);
        this.mboundView7 = new ClickListener(this, 7);
        this.mboundView3 = new ClickListener(this, 3);
        this.mboundView2 = new ClickListener(this, 2);
        this.mboundView4 = new ClickListener(this, 4);
        this.mboundView5 = new ClickListener(this, 5);
        // Sets the full-invalidation bit and requests the first bind, so every view gets its
        // initial state and its click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (4 == variableId) {
            this.mViewModel = (HomeViewModel) variable;
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }
            notifyPropertyChanged(4);
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                    break;
                }
            case 1:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                    break;
                }
            case 2:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                    break;
                }
            case 3:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                    break;
                }
            case 4:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                    break;
                }
            case 5:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 32L;
                    break;
                }
            case 6:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 64L;
                    break;
                }
            default:
                return false;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        HomeViewModel viewModel = this.mViewModel;
        boolean reflectBackVisible;
        String thinkAheadTitle;
        String actionText;
        String title;
        int thinkAheadImage;
        String caption;
        int timeOfDayImage;
        String reflectBackTitle;
        boolean thinkAheadVisible;
        int reflectBackImage;
        boolean bottomLayoutVisible;
        String dateText;
        List<ValueSetSection> sections;
        // 0x1ff covers all nine bits, so this branch is skipped only when nothing is pending.
        if ((0x1ffL & j) != 0L) {
            // 0x181 = 0x100 | 0x80 | 0x1: a full invalidation, a new view model, or a change in
            // specialsSummary (the reflect-back special).
            if ((j & 0x181L) != 0L) {
                ObservableField<NewYearSpecial> reflectBackField;
                if (viewModel != null) {
                    reflectBackField = viewModel.getSpecialsSummary();
                } else {
                    reflectBackField = null;
                }
                // Ties local id 0 to whatever field the current view model returns, so a later
                // set() on it calls onFieldChange(0) and sets bit 1.
                updateRegistration(0, reflectBackField);
                NewYearSpecial reflectBack;
                if (reflectBackField != null) {
                    reflectBack = reflectBackField.get();
                } else {
                    reflectBack = null;
                }
                // A non-null special means its block is shown. With no view model, or with an
                // empty field, the title is null, the image is 0 and the flag is false.
                reflectBackVisible = reflectBack != null;
                if (reflectBack != null) {
                    reflectBackImage = reflectBack.getThumbId();
                    reflectBackTitle = reflectBack.getTitle();
                } else {
                    reflectBackTitle = null;
                    reflectBackImage = 0;
                }
            } else {
                reflectBackTitle = null;
                reflectBackVisible = false;
                reflectBackImage = 0;
            }
            // 0x182 adds bit 2 to the view model bits; the specialsBanner field fills the
            // think-ahead title, image and visibility in the same way as above.
            if ((j & 0x182L) != 0L) {
                ObservableField<NewYearSpecial> thinkAheadField;
                if (viewModel != null) {
                    thinkAheadField = viewModel.getSpecialsBanner();
                } else {
                    thinkAheadField = null;
                }
                updateRegistration(1, thinkAheadField);
                NewYearSpecial thinkAhead;
                if (thinkAheadField != null) {
                    thinkAhead = thinkAheadField.get();
                } else {
                    thinkAhead = null;
                }
                if (thinkAhead != null) {
                    thinkAheadImage = thinkAhead.getThumbId();
                    thinkAheadTitle = thinkAhead.getTitle();
                } else {
                    thinkAheadImage = 0;
                    thinkAheadTitle = null;
                }
                thinkAheadVisible = thinkAhead != null;
            } else {
                thinkAheadVisible = false;
                thinkAheadImage = 0;
                thinkAheadTitle = null;
            }
            // 0x184 adds bit 4; this reads the quick entry button text, which is null when there
            // is no view model or no field.
            if ((j & 0x184L) != 0L) {
                ObservableField<String> actionTextField;
                if (viewModel != null) {
                    actionTextField = viewModel.getQuickEntryButtonTitle();
                } else {
                    actionTextField = null;
                }
                updateRegistration(2, actionTextField);
                if (actionTextField != null) {
                    actionText = actionTextField.get();
                } else {
                    actionText = null;
                }
            } else {
                actionText = null;
            }
            // 0x188 adds bit 8; this reads the quick entry title text.
            if ((j & 0x188L) != 0L) {
                ObservableField<String> titleField;
                if (viewModel != null) {
                    titleField = viewModel.getQuickEntryTitle();
                } else {
                    titleField = null;
                }
                updateRegistration(3, titleField);
                if (titleField != null) {
                    title = titleField.get();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            // 0x190 adds bit 16; this reads the quick entry description into the caption.
            if ((j & 0x190L) != 0L) {
                ObservableField<String> captionField;
                if (viewModel != null) {
                    captionField = viewModel.getQuickEntryDescription();
                } else {
                    captionField = null;
                }
                updateRegistration(4, captionField);
                if (captionField != null) {
                    caption = captionField.get();
                } else {
                    caption = null;
                }
            } else {
                caption = null;
            }
            // 0x1a0 adds bit 32; the isSubscribed flag decides the bottom layout, and it reads as
            // false when the view model is absent.
            if ((j & 0x1a0L) != 0L) {
                ObservableBoolean bottomLayoutVisibleField;
                if (viewModel != null) {
                    bottomLayoutVisibleField = viewModel.isSubscribed();
                } else {
                    bottomLayoutVisibleField = null;
                }
                updateRegistration(5, bottomLayoutVisibleField);
                if (bottomLayoutVisibleField != null) {
                    bottomLayoutVisible = bottomLayoutVisibleField.get();
                } else {
                    bottomLayoutVisible = false;
                }
            } else {
                bottomLayoutVisible = false;
            }
            // No observable field is registered here, so the header image and date are computed
            // only on a full invalidation or a new view model. They stay as they are until one of
            // those happens again.
            if ((j & 0x180L) != 0L && viewModel != null) {
                // Header image depends on the current time of day.
                LocalDateTime now = LocalDateTime.now();
                // Maps time-of-day ordinals to one of three images: ordinal 0 and ordinal 1 each
                // get their own image, and 2 and 3 share a third. Any other ordinal throws
                // NoWhenBranchMatchedException out of executeBindings.
                int ordinal = TimeOfDay.Companion.fromDateTime(now).ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2 && ordinal != 3) {
                            throw new NoWhenBranchMatchedException();
                        }
                        timeOfDayImage = 2131231304;
                    } else {
                        timeOfDayImage = 2131231302;
                    }
                } else {
                    timeOfDayImage = 2131231306;
                }
                // The date text comes from the view model's StringProvider, which receives the
                // current time and false.
                StringProvider stringProvider = viewModel.getStringProvider();
                LocalDateTime dateNow = LocalDateTime.now();
                dateText = stringProvider.formatDate(dateNow, false);
            } else {
                timeOfDayImage = 0;
                dateText = null;
            }
            // 0x1c0 adds bit 64; this reads the topic sections for the recycler view, and they are
            // null when no view model is set.
            if ((j & 0x1c0L) != 0L) {
                ObservableField<List<ValueSetSection>> sectionsField;
                if (viewModel != null) {
                    sectionsField = viewModel.getTopicItems();
                } else {
                    sectionsField = null;
                }
                updateRegistration(6, sectionsField);
                if (sectionsField != null) {
                    sections = sectionsField.get();
                } else {
                    sections = null;
                }
            } else {
                sections = null;
            }
        } else {
            // Reached only when no bits are pending. Each value gets a default, and none of the
            // setters below runs, because all their masks test zero.
            reflectBackImage = 0;
            thinkAheadVisible = false;
            thinkAheadImage = 0;
            reflectBackVisible = false;
            bottomLayoutVisible = false;
            timeOfDayImage = 0;
            dateText = null;
            caption = null;
            reflectBackTitle = null;
            sections = null;
            actionText = null;
            title = null;
            thinkAheadTitle = null;
        }
        // Runs only on a full invalidation: it attaches the seven click listeners, sets the fixed
        // icon, and on API 21 and up shapes contentLayout's outline from its background.
        if ((j & 0x100L) != 0L) {
            this.actionButton.setOnClickListener(this.mboundView3);
            this.previousButton.setOnClickListener(this.mboundView4);
            this.nextButton.setOnClickListener(this.mboundView1);
            this.contentLayout.setOnClickListener(this.mboundView2);
            this.actionButton2.setOnClickListener(this.mboundView7);
            ViewBindingAdapters.setImageResource(this.iconImage, 2131231163);
            this.footerLayout.setOnClickListener(this.mboundView5);
            this.headerLayout.setOnClickListener(this.mboundView6);
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.contentLayout.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            }
        }
        // Each view is written under the same mask that computed its value, so a view whose inputs
        // did not change keeps its current content.
        if ((j & 0x184L) != 0L) {
            TextViewBindingAdapter.setText(this.actionButton, actionText);
        }
        if ((j & 0x188L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((j & 0x180L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, dateText);
            ViewBindingAdapters.loadImage(this.imageView, timeOfDayImage, false, false, 0.0);
        }
        if ((j & 0x190L) != 0L) {
            TextViewBindingAdapter.setText(this.captionText, caption);
        }
        if ((j & 0x181L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText2, reflectBackTitle);
            // setGone receives the visible flag for the reflect-back block, and the same pattern
            // follows for the header block and the bottom layout.
            ViewBindingAdapters.setGone(this.footerLayout, reflectBackVisible);
            ViewBindingAdapters.setImageResource(this.backgroundView, reflectBackImage);
        }
        if ((j & 0x182L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText2, thinkAheadTitle);
            ViewBindingAdapters.setGone(this.headerLayout, thinkAheadVisible);
            ViewBindingAdapters.setImageResource(this.secondaryBackgroundView, thinkAheadImage);
        }
        if ((j & 0x1a0L) != 0L) {
            ViewBindingAdapters.setGone(this.bottomLayout, bottomLayoutVisible);
        }
        if ((j & 0x1c0L) != 0L) {
            // Gives the sections to the recycler view with a null second argument.
            ViewBindingAdapters.setItemsAndHeader2(this.recyclerView, sections, null);
        }
    }

    @Override
    public final void onClick(int n, View view) {
        switch(n) {
            // The nextButton click asks the view model to navigate to destination 13.
            case 1:
                HomeViewModel homeViewModel = this.mViewModel;
                if (homeViewModel != null) {
                    homeViewModel.navigateTo(13);
                    return;
                }
                return;
            // The contentLayout click (2) and the actionButton click (3) both open the daily
            // check-in wizard.
            case 2:
                HomeViewModel homeViewModel2 = this.mViewModel;
                if (homeViewModel2 != null) {
                    homeViewModel2.openDailyCheckinWizard();
                    return;
                }
                return;
            case 3:
                HomeViewModel homeViewModel3 = this.mViewModel;
                if (homeViewModel3 != null) {
                    homeViewModel3.openDailyCheckinWizard();
                    return;
                }
                return;
            case 4:
                HomeViewModel homeViewModel4 = this.mViewModel;
                if (homeViewModel4 != null) {
                    // navigateTo(12) runs the view model's reminder check, which opens the reminder
                    // screen (12) or the notification settings (40).
                    homeViewModel4.navigateTo(12);
                    return;
                }
                return;
            case 5:
                HomeViewModel homeViewModel5 = this.mViewModel;
                if (homeViewModel5 != null) {
                    // Reads the current value at click time, and does nothing when it is null. A
                    // non-null behaviorId (an entry already written) wins over opening the
                    // reflect-back wizard.
                    NewYearSpecial newYearSpecial = homeViewModel5.getSpecialsSummary().get();
                    if (newYearSpecial != null) {
                        String viewId = newYearSpecial.getBehaviorId();
                        if (viewId != null) {
                            homeViewModel5.navigate(new NavigationRequest(7, viewId));
                            return;
                        }
                        WizardConfig config = new WizardConfig(Behavior.Type.SPECIAL_REFLECT_BACK, newYearSpecial.getValueId(), newYearSpecial.getSuperskillId(), false);
                        homeViewModel5.navigate(new NavigationRequest(18, config));
                        return;
                    }
                    return;
                }
                return;
            // Same steps as the footer case, but on specialsBanner, and the wizard opens with type
            // SPECIAL_THINK_AHEAD.
            case 6:
                HomeViewModel homeViewModel6 = this.mViewModel;
                if (homeViewModel6 != null) {
                    NewYearSpecial newYearSpecial2 = homeViewModel6.getSpecialsBanner().get();
                    if (newYearSpecial2 != null) {
                        String viewId2 = newYearSpecial2.getBehaviorId();
                        if (viewId2 != null) {
                            homeViewModel6.navigate(new NavigationRequest(7, viewId2));
                            return;
                        }
                        WizardConfig config2 = new WizardConfig(Behavior.Type.SPECIAL_THINK_AHEAD, newYearSpecial2.getValueId(), newYearSpecial2.getSuperskillId(), false);
                        homeViewModel6.navigate(new NavigationRequest(18, config2));
                        return;
                    }
                    return;
                }
                return;
            // The actionButton2 click asks the view model to navigate to destination 10.
            case 7:
                HomeViewModel homeViewModel7 = this.mViewModel;
                if (homeViewModel7 != null) {
                    homeViewModel7.navigateTo(10);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
