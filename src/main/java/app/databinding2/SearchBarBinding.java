/*
 * Binds a wizard page's observable fields to a search-style input layout made of an edit text, an
 * image button and two text views. Each of seven observables is registered in its own slot, and a
 * change to one sets its own dirty bit, from 0x1 for subtitle up to 0x40 for hint input. Setting
 * the page sets 0x80 and invalidateAll sets 0x100. executeBindings snapshots the bits and updates
 * only the views whose mask overlaps them. Text typed into the edit text flows back into the
 * page's title input, and the done key and the image button get handlers that call back into this
 * binding, where onAction submits the page.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.databinding.ViewBindingAdapters;
import app.main.core.binding.callback.ActionHandler;
import app.main.core.binding.callback.ActionRunnable;
import app.presentation.text.EditorActionCallback;
import app.ui.listeners.EditorActionListener;
import app.wizard.superskill.SuperskillWizardPage;
import com.privebex.app.R;
import com.privebex.app.presentation.view.KeyboardTrackingEditText;

import java.util.List;

public class SearchBarBinding extends SearchInputBinding implements ActionHandler.Callback, ActionRunnable.Callback {
    /**
     * Maps the constraint container's view id to slot 5 of the array mapBindings returns, so that
     * view is found by its id.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.constraint_container, 5);
    }
    public final NestedScrollView scrollView;
    public final EditorActionCallback editorActionHandler;
    public final Runnable refreshRunnable;
    public long dirtyFlags;

    public SearchBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Six views come back: index 0 is the scroll view root, 1 and 2 the text views, 3 the edit
        // text, 4 the image button and 5 the constraint container.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, VIEW_IDS));
    }

    private SearchBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // A localFieldCount of 7 gives one observable slot per page field, numbered 0 to 6 in the
        // updateRegistration calls below.
        super(bindingComponent, view, 7,
                (ImageButton) bindings[4], (ConstraintLayout) bindings[5], (KeyboardTrackingEditText) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        dirtyFlags = -1;
        imageButton.setTag(null);
        editText.setTag(null);
        scrollView = (NestedScrollView) bindings[0];
        scrollView.setTag(null);
        textView.setTag(null);
        textView2.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Ids 1 and 2 both reach onAction, which does not tell them apart.
        editorActionHandler = new ActionHandler(this, 1);
        refreshRunnable = new ActionRunnable(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            this.page = (SuperskillWizardPage) variable;
            synchronized(this) {
                // 0x80 is the page bit. It appears in every mask below except the listener-only
                // 0x100 one, so a new page refreshes every bound value.
                dirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(4);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Bits are read and cleared together under the lock, so a field change arriving mid-pass
        // sets new bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The page is read once, so every view in this pass sees the same page even if setVariable
        // runs in between.
        SuperskillWizardPage viewModel = this.page;
        boolean nextEnabled = false;
        String viewModelHintInputGet = null;
        int viewModelDefaultIconRes = 0;
        List<String> viewModelOptionsGet = null;
        String viewModelTitleGet = null;
        String viewModelTitleInputGet = null;
        String viewModelSubtitleGet = null;
        boolean viewModelLoadingGet = false;
        // 0x1ff covers all nine bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // read viewModel.nextEnabled
            if ((dirtyFlags & 0x190L) != 0) {
                ObservableBoolean nextEnabledViewModelNextEnabled = null;
                if (viewModel != null) {
                    nextEnabledViewModelNextEnabled = viewModel.getNextEnabled();
                }
                updateRegistration(4, nextEnabledViewModelNextEnabled);

                // read viewModel.nextEnabled.get()
                if (nextEnabledViewModelNextEnabled != null) {
                    nextEnabled = nextEnabledViewModelNextEnabled.get();
                }
            }

            // read viewModel.hintInput
            if ((dirtyFlags & 0x1c0L) != 0) {
                ObservableField<String> viewModelHintInput = null;
                if (viewModel != null) {
                    viewModelHintInput = viewModel.getHintInput();
                }
                updateRegistration(6, viewModelHintInput);

                // read viewModel.hintInput.get()
                if (viewModelHintInput != null) {
                    viewModelHintInputGet = viewModelHintInput.get();
                }
            }

            // read viewModel.defaultIconRes
            if ((dirtyFlags & 0x180L) != 0) {
                if (viewModel != null) {
                    viewModelDefaultIconRes = viewModel.getDefaultIconRes();
                }
            }

            // read viewModel.options
            if ((dirtyFlags & 0x186L) != 0) {
                ObservableField<List<String>> viewModelOptions = null;
                ObservableField<String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelOptions = viewModel.getOptions();
                    viewModelTitle = viewModel.getTitle();
                }
                updateRegistration(1, viewModelOptions);
                updateRegistration(2, viewModelTitle);

                // read viewModel.options.get()
                if (viewModelOptions != null) {
                    viewModelOptionsGet = viewModelOptions.get();
                }

                // read viewModel.title.get()
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // textWatcher writes into this same observable, so typing can set bit 0x8 and trigger
            // this read. TextViewBindingAdapter.setText leaves the edit text alone when the text
            // is unchanged.
            if ((dirtyFlags & 0x188L) != 0) {
                ObservableField<String> viewModelTitleInput = null;
                if (viewModel != null) {
                    viewModelTitleInput = viewModel.getTitleInput();
                }
                updateRegistration(3, viewModelTitleInput);

                // read viewModel.titleInput.get()
                if (viewModelTitleInput != null) {
                    viewModelTitleInputGet = viewModelTitleInput.get();
                }
            }
            // 0x1 is the subtitle bit; the subtitle is shown as the edit text's hint.
            if ((dirtyFlags & 0x181L) != 0) {
                ObservableField<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getSubtitle();
                }
                updateRegistration(0, viewModelSubtitle);

                // read viewModel.subtitle.get()
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            // 0x20 is the loading bit; the loading value drives textView's visibility through
            // setGone.
            if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableBoolean viewModelLoading = null;
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                }
                updateRegistration(5, viewModelLoading);

                // read viewModel.loading.get()
                if (viewModelLoading != null) {
                    viewModelLoadingGet = viewModelLoading.get();
                }
            }
        }
        // 0x100 comes only from invalidateAll, so the handlers and the text watcher are installed
        // once per full invalidate, not on each field change.
        if ((dirtyFlags & 0x100L) != 0) {
            ViewBindingAdapters.setOnClickHandler(this.imageButton, this.refreshRunnable);
            if (this.editorActionHandler == null) {
                this.editText.setOnEditorActionListener(null);
            } else {
                this.editText.setOnEditorActionListener(new EditorActionListener(EditorInfo.IME_ACTION_DONE, this.editorActionHandler));
            }
            // Only the inverse-binding slot is filled and the three text callbacks are null, so
            // each text change just runs textWatcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, textWatcher);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            ViewBindingAdapters.setEnabled(this.imageButton, nextEnabled);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            ViewBindingAdapters.loadImage(this.imageButton, viewModelDefaultIconRes, false, false, 0.0);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.editText.setHint(viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelTitleInputGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelHintInputGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            ViewBindingAdapters.setGone(this.textView, viewModelLoadingGet);
        }
        // Both text views get the same template built from the title and the option list.
        if ((dirtyFlags & 0x186L) != 0) {
            ViewBindingAdapters.setTemplateText(this.textView, null, viewModelTitleGet, viewModelOptionsGet, null);
            ViewBindingAdapters.setTemplateText(this.textView2, null, viewModelTitleGet, viewModelOptionsGet, null);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask in executeBindings, so this one bit makes the next
                // pass refresh every view and re-register all seven observables.
                dirtyFlags = 0x100L;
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
        // Slot numbers match the updateRegistration calls: 0 subtitle, 1 options, 2 title, 3 title
        // input, 4 next enabled, 5 loading, 6 hint input. Each handler sets bit 1 shifted left by
        // its slot number.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelOptions((ObservableField<List<String>>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelTitleInput((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelNextEnabled((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelHintInput((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    @Override
    public final void onAction(int action) {
        // localize variables for thread safety
        SuperskillWizardPage viewModel = this.page;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.submit();
        }
    }
    private boolean onChangeViewModelSubtitle(ObservableField<String> viewModelSubtitle, int fieldId) {
        // Field id 0 means the observable's whole value changed, and returning true makes the
        // library schedule a rebind; other ids are ignored. The six handlers below follow the same
        // pattern, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOptions(ObservableField<List<String>> viewModelOptions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleInput(ObservableField<String> viewModelTitleInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNextEnabled(ObservableBoolean viewModelNextEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHintInput(ObservableField<String> viewModelHintInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs after each text change. Nothing is stored when no page is bound or the page returns no
     * titleInput field.
     */
    public androidx.databinding.InverseBindingListener textWatcher =
        new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Writes the edited text back into viewModel.titleInput
                String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
                SuperskillWizardPage viewModel = SearchBarBinding.this.page;
                // viewModel.titleInput
                ObservableField<String> viewModelTitleInput = null;

                if (viewModel != null) {
                    viewModelTitleInput = viewModel.getTitleInput();
                    if (viewModelTitleInput != null) {
                        viewModelTitleInput.set(textValue);
                    }
                }
            }
        };
}
