/*
 * Keeps the header views in step with MelroMexViewModel. The constructor maps six views from their
 * layout tags, and executeBindings registers a listener on each observable it reads, in slots 0 to
 * 5. A change on one of those observables arrives in onFieldChange, which marks that observable's
 * bit and returns true so the framework schedules a rebind. The next executeBindings then rereads
 * only the marked observables and pushes their values into their views.
 */
package app.databinding2;

import android.view.View;

import com.privebex.app.R;

/**
 * Binds six observable fields of MelroMexViewModel to the header views. Each field owns one
 * dirty bit (see the flag mapping). The view model owns bit 6 and invalidateAll() owns bit 7.
 * Every view update runs when its own field bit or either of those two is set.
 */
public class MelroMexContentBindingImpl extends MelroMexHeaderBinding {

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MelroMexContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There is no sViewsWithIds table, so all six slots, the root included, are found by
        // layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }
    private MelroMexContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 6 reserves the registration slots 0 to 5 that executeBindings fills.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared once mapping is done, and the root then gets this binding under
        // R.id.dataBinding so it can be looked up from the view.
        this.icon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        this.footerText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets only bit 0x80, which every update mask includes, so the first pass fills every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; since 0x80 sits in every mask, any pending bit is
                // covered anyway.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Variable id 1 is the view model and is stored in the inherited field viewModel; any
        // other id returns false.
        boolean variableSet = true;
        if (1 == variableId) {
            this.viewModel = (com.privebex.app.presentation.melromex.MelroMexViewModel) variable;
            synchronized(this) {
                // Bit 0x40 is in all six masks, so a new view model rereads and re-registers every
                // observable.
                mDirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and slot n maps to bit 1 << n; for
        // example, a subtitle change in slot 4 sets 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelShowIcon((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelIconResource((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelFooterText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> viewModelName, int fieldId) {
        // fieldId 0 is the whole-object change that ObservableField sends on set. Any other id is
        // ignored and returns false, so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.databinding.ObservableField<java.lang.String> viewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * ObservableBoolean and ObservableInt also notify with fieldId 0, so the same test applies.
     */
    private boolean onChangeViewModelShowIcon(androidx.databinding.ObservableBoolean viewModelShowIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconResource(androidx.databinding.ObservableInt viewModelIconResource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFooterText(androidx.databinding.ObservableField<java.lang.String> viewModelFooterText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDescription = null;
        androidx.databinding.ObservableBoolean viewModelShowIcon = null;
        boolean viewModelShowIconGet = false;
        androidx.databinding.ObservableInt viewModelIconResource = null;
        java.lang.String viewModelNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
        java.lang.String viewModelDescriptionGet = null;
        int viewModelIconResourceGet = 0;
        java.lang.String viewModelSubtitleGet = null;
        java.lang.String viewModelFooterTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFooterText = null;
        // Read once into a local, so every block below sees the same view model even if
        // setVariable runs during the pass.
        com.privebex.app.presentation.melromex.MelroMexViewModel viewModel = this.viewModel;

        // 0xff covers every bit in the flag mapping, so any pending bit enters the read phase.
        if ((dirtyFlags & 0xffL) != 0) {


            // Mask 0xc1 is name (0x1) plus view model (0x40) plus invalidateAll (0x80); each later
            // mask swaps in its own field bit, for example 0xd0 for subtitle.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
                    // updateRegistration moves slot 0's listener to the current observable and
                    // drops the old one; a null observable leaves the slot without a listener.
                    updateRegistration(0, viewModelName);


                    // With no view model or no observable, the value keeps its default: null text,
                    // false, or resource 0.
                    if (viewModelName != null) {
                        // read viewModel.name.get()
                        viewModelNameGet = viewModelName.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.description
                        viewModelDescription = viewModel.getDescription();
                    }
                    updateRegistration(1, viewModelDescription);


                    if (viewModelDescription != null) {
                        // read viewModel.description.get()
                        viewModelDescriptionGet = viewModelDescription.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showIcon
                        viewModelShowIcon = viewModel.getShowIcon();
                    }
                    updateRegistration(2, viewModelShowIcon);


                    if (viewModelShowIcon != null) {
                        // read viewModel.showIcon.get()
                        viewModelShowIconGet = viewModelShowIcon.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.iconResource
                        viewModelIconResource = viewModel.getIconResource();
                    }
                    updateRegistration(3, viewModelIconResource);


                    if (viewModelIconResource != null) {
                        // read viewModel.iconResource.get()
                        viewModelIconResourceGet = viewModelIconResource.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
                    updateRegistration(4, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.get()
                        viewModelSubtitleGet = viewModelSubtitle.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.footerText
                        viewModelFooterText = viewModel.getFooterText();
                    }
                    updateRegistration(5, viewModelFooterText);


                    if (viewModelFooterText != null) {
                        // read viewModel.footerText.get()
                        viewModelFooterTextGet = viewModelFooterText.get();
                    }
            }
        }
        // Writes use the same masks as the reads, so a view is touched only when its value was
        // read above; a name-only change rewrites just titleText.
        if ((dirtyFlags & 0xc4L) != 0) {

            // setGone receives the showIcon value as read, which is false when no view model is
            // bound.
            app.databinding.ViewBindingAdapters.setGone(this.icon, viewModelShowIconGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Receives the icon resource read above, which is 0 when no view model is bound.
            app.databinding.ViewBindingAdapters.loadImage(this.icon, viewModelIconResourceGet, false, false, 0.0);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Footer, subtitle, detail and title each take their own string, and a null string is
            // passed as is when the view model or the field is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, viewModelFooterTextGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelNameGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.name
        flag 1 (0x2L): viewModel.description
        flag 2 (0x4L): viewModel.showIcon
        flag 3 (0x8L): viewModel.iconResource
        flag 4 (0x10L): viewModel.subtitle
        flag 5 (0x20L): viewModel.footerText
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): invalidateAll()
    flag mapping end*/
}
