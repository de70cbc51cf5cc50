/*
 * Binds a LoginViewModel to a language spinner, a submit button, an icon, a progress bar and a
 * content group. executeBindings reads three observables, loginEnabled and the locale settings'
 * selectedLanguage and languages, into registration slots 0 to 2, and onFieldChange marks the
 * matching bit when one changes. The spinner is two-way: its selection is set from
 * selectedLanguage, and viewModelCallback writes the user's pick back into that same field. The
 * submit button's click goes through onClick to a navigation call.
 */
package app.databinding2;

import android.view.View;

import com.privebex.app.R;

public class SpinnerFormBindingImpl extends SpinnerFormBinding
        implements
                    app.binding.callback.ClickListener.ClickHandler
{

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final androidx.constraintlayout.widget.Group contentGroup;
    public final android.widget.ProgressBar progressBar;
    // listeners
    public final android.view.View.OnClickListener submitClickListener;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener viewModelCallback = new androidx.databinding.InverseBindingListener(){

        @Override
        public void onChange() {
            // Reads the spinner's current selection and stores it in the view model's
            // selectedLanguage, skipping the store when there is no view model or no such field.
            // The item is cast to LanguageItem, so the spinner's items must be of that type.
            java.lang.Object value = app.databinding.ViewBindingAdapters.obtainSelectedItem(spinner);
            androidx.databinding.ObservableField<app.presentation.insights.LanguageItem> viewModelLocaleSettingsSelectedLanguage = null;
            app.login.LoginViewModel viewModel = mViewModel;
            boolean viewModelNotNull = false;
            boolean viewModelLocaleSettingsSelectedLanguageNotNull = false;

            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {
                viewModelLocaleSettingsSelectedLanguage = viewModel.getLocaleSettings().getSelectedLanguage();

                viewModelLocaleSettingsSelectedLanguageNotNull = (viewModelLocaleSettingsSelectedLanguage) != (null);
                if (viewModelLocaleSettingsSelectedLanguageNotNull) {
                    viewModelLocaleSettingsSelectedLanguage.set(((app.presentation.insights.LanguageItem) value));
                }
            }
        }
    };

    public SpinnerFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots, all found by layout tags: root, icon image, submit button, progress bar,
        // spinner and content group.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }
    private SpinnerFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 reserves slots 0 to 2 for the loginEnabled, selectedLanguage and
        // languages observables.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Spinner) bindings[4]
            );
        this.submitButton.setTag(null);
        this.iconImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.contentGroup = (androidx.constraintlayout.widget.Group) bindings[5];
        this.contentGroup.setTag(null);
        this.spinner.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        submitClickListener = new app.binding.callback.ClickListener(this, 1);
        // Sets just 0x10, which all three update masks include, so the first pass reads everything
        // and attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        boolean variableSet = false;
        // Variable id 4 is the view model; other ids return false.
        if (4 == variableId) {
            setViewModel((app.login.LoginViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(app.login.LoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is in all three update masks, so a new view model rereads and re-registers
            // every observable.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n from updateRegistration maps to bit 1 << n: loginEnabled is 0x1, selectedLanguage
        // 0x2 and languages 0x4.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoginEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelLocaleSettingsSelectedLanguage((androidx.databinding.ObservableField<app.presentation.insights.LanguageItem>) object, fieldId);
            case 2 :
                return onChangeViewModelLocaleSettingsLanguages((androidx.databinding.ObservableField<java.util.List<app.presentation.insights.LanguageItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoginEnabled(androidx.databinding.ObservableBoolean viewModelLoginEnabled, int fieldId) {
        // Only the whole-object notification (fieldId 0) marks the bit and returns true to
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLocaleSettingsSelectedLanguage(androidx.databinding.ObservableField<app.presentation.insights.LanguageItem> viewModelLocaleSettingsSelectedLanguage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLocaleSettingsLanguages(androidx.databinding.ObservableField<java.util.List<app.presentation.insights.LanguageItem>> viewModelLocaleSettingsLanguages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        boolean viewModelLoginEnabledInverse = false;
        androidx.databinding.ObservableField<app.presentation.insights.LanguageItem> viewModelLocaleSettingsSelectedLanguage = null;
        java.util.List<app.presentation.insights.LanguageItem> viewModelLocaleSettingsLanguagesGet = null;
        boolean viewModelLoginEnabledGet = false;
        androidx.databinding.ObservableBoolean viewModelLoginEnabled = null;
        app.presentation.insights.LanguageItem viewModelLocaleSettingsSelectedLanguageGet = null;
        androidx.databinding.ObservableField<java.util.List<app.presentation.insights.LanguageItem>> viewModelLocaleSettingsLanguages = null;
        // mViewModel is read once, so every block in this pass uses the same instance.
        app.login.LoginViewModel viewModel = mViewModel;

        // 0x1f covers all five bits in the flag mapping.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is loginEnabled plus view model plus invalidateAll; the 0x1a and 0x1c masks
            // below swap in selectedLanguage and languages.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loginEnabled
                        viewModelLoginEnabled = viewModel.getLoginEnabled();
                    }
                    updateRegistration(0, viewModelLoginEnabled);


                    // With no view model, loginEnabled reads as false, so the inverse computed
                    // below is true.
                    if (viewModelLoginEnabled != null) {
                        // read viewModel.loginEnabled.get()
                        viewModelLoginEnabledGet = viewModelLoginEnabled.get();
                    }


                    // read !viewModel.loginEnabled.get()
                    viewModelLoginEnabledInverse = !viewModelLoginEnabledGet;
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    // Only the selectedLanguage observable is registered, not the localeSettings
                    // object, so a replaced localeSettings is picked up only on a pass whose mask
                    // includes this block.
                    if (viewModel != null) {
                        // read viewModel.localeSettings.selectedLanguage
                        viewModelLocaleSettingsSelectedLanguage = viewModel.getLocaleSettings().getSelectedLanguage();
                    }
                    updateRegistration(1, viewModelLocaleSettingsSelectedLanguage);


                    if (viewModelLocaleSettingsSelectedLanguage != null) {
                        // read viewModel.localeSettings.selectedLanguage.get()
                        viewModelLocaleSettingsSelectedLanguageGet = viewModelLocaleSettingsSelectedLanguage.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.localeSettings.languages
                        viewModelLocaleSettingsLanguages = viewModel.getLocaleSettings().getLanguages();
                    }
                    updateRegistration(2, viewModelLocaleSettingsLanguages);


                    if (viewModelLocaleSettingsLanguages != null) {
                        // read viewModel.localeSettings.languages.get()
                        viewModelLocaleSettingsLanguagesGet = viewModelLocaleSettingsLanguages.get();
                    }
            }
        }
        // The click listener and the spinner's inverse listener are attached only on a full
        // invalidation; later passes leave them in place.
        if ((dirtyFlags & 0x10L) != 0) {

            this.submitButton.setOnClickListener(submitClickListener);
                app.databinding.ViewBindingAdapters.setInverseBindingListener(this.spinner, viewModelCallback);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Example: loginEnabled true passes true for the progress bar and false for the icon
            // and content group; false swaps them, and with no view model the progress bar gets
            // false.
            app.databinding.ViewBindingAdapters.setGone(this.iconImage, viewModelLoginEnabledInverse);
            app.databinding.ViewBindingAdapters.setGone(this.progressBar, viewModelLoginEnabledGet);
            app.databinding.ViewBindingAdapters.setGone(this.contentGroup, viewModelLoginEnabledInverse);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Pushes selectedLanguage into the spinner, passing a null value through as is.
            app.databinding.ViewBindingAdapters.setSelectedItem(this.spinner, viewModelLocaleSettingsSelectedLanguageGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Runs only when languages or the view model changed, so a selection change alone does
            // not call setSpinnerItems.
            app.databinding.ViewBindingAdapters.setSpinnerItems(this.spinner, viewModelLocaleSettingsLanguagesGet, com.privebex.app.R.layout.spinner_item, com.privebex.app.R.layout.spinner_dropdown_item);
        }
    }
    // callback impls
    @Override
    public final void onClick(int callbackId, android.view.View view) {
        // localize variables for thread safety
        // viewModel
        app.pageflow.NavigationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelNotNull = (viewModel) != (null);
        // The view model is read once into a NavigationViewModel local. With none bound, the tap
        // is ignored; otherwise it navigates with target 9.
        if (viewModelNotNull) {
            viewModel.navigateTo(9);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loginEnabled
        flag 1 (0x2L): viewModel.localeSettings.selectedLanguage
        flag 2 (0x4L): viewModel.localeSettings.languages
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll()
    flag mapping end*/
}
