/*
 * Binds the settings screen layout to a SettingsMainViewModel, copying its observable fields into
 * spinners, text views, buttons, a progress overlay and a divider, and sending clicks and spinner
 * picks back into the view model. Changes are tracked as dirty bits in the long field textSize:
 * bits 0–12 match the local field ids used by updateRegistration and onFieldChange, bit 13 marks a
 * new view model and bit 14 marks invalidateAll. Observable callbacks and setVariable only set
 * bits and request a rebind. executeBindings later takes and clears the bits under the lock,
 * re-reads and re-registers the affected fields, and updates only the views whose masks match.
 * Nine ClickListener instances carry ids 1–9, which onClick turns into navigation, a subscription
 * request, a reminder query, an export menu or an authentication sync. The included toolbar
 * binding receives the same view model and is executed at the end of each pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.ViewBindingAdapters;
import app.binding.callback.ClickListener;
import app.pageflow.NavigationRequest;
import app.pageflow.NavigationViewModel;
import app.presentation.insights.LanguageItem;
import app.presentation.insights.ThemeItem;
import app.settings.ErrorLoggingConsumer;
import app.settings.RefreshRunnable;
import app.settings.ReminderStateConsumer;
import app.settings.SettingsMainViewModel;
import app.behavior.ResponseSubscriptionDetails;
import app.ui.dialog.MenuItem;
import app.ui.dialog.MenuViewModel;

import com.privebex.app.R;
import com.privebex.app.ext.ThrowingOnMainThreadErrorHandler;
import com.privebex.app.presentation.settings.ExportTxtFileAction;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Implements ClickListener.ClickHandler so that each ClickListener built in the constructor calls
 * back into onClick with its own fixed id.
 */
public class SettingsMainBinding extends FormBinding implements ClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Inverse listener for spinner: when the user picks an item, it is cast to LanguageItem and
     * written into the localization model's selected language field. ObservableField.set notifies
     * only when the value differs by reference, so writing back the item already shown sets no
     * bit. A different item sets bit 9, and the next pass hands it to setSelectedItem.
     */
    public InverseBindingListener leftSpinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            Object selected = ViewBindingAdapters.obtainSelectedItem(SettingsMainBinding.this.spinner);
            SettingsMainViewModel viewModel = SettingsMainBinding.this.viewModel;
            // With no view model yet the pick is dropped, and a null field is skipped as well; a
            // non-LanguageItem selection would throw ClassCastException at the cast.
            if (viewModel != null) {
                ObservableField<LanguageItem> selectedLanguage = viewModel.getLocalizationModel().getSelectedLanguage();
                if (selectedLanguage != null) {
                    selectedLanguage.set((LanguageItem) selected);
                }
            }
        }
    };
    /**
     * Same round trip for spinner2 and the theme model's selected theme, which goes through bit 8.
     */
    public InverseBindingListener rightSpinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            Object selected = ViewBindingAdapters.obtainSelectedItem(SettingsMainBinding.this.spinner2);
            SettingsMainViewModel viewModel = SettingsMainBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<ThemeItem> selectedTheme = viewModel.getThemeModel().getSelectedTheme();
                if (selectedTheme != null) {
                    selectedTheme.set((ThemeItem) selected);
                }
            }
        }
    };
    /**
     * Holds the dirty bits: bits 0–12 for the observables with local ids 0–12, bit 13 for a new
     * view model and bit 14 for a full invalidate. It starts at -1 (all bits set), but the
     * constructor's invalidateAll replaces that with bit 14 alone. Every read and write happens
     * inside synchronized(this).
     */
    public long textSize = -1L;
    public final FrameLayout rootLayout;
    /**
     * Binding of the included toolbar layout. It receives the same view model in executeBindings,
     * and its pending state counts in hasPendingBindings.
     */
    public final ImageButtonBinding toolbarBinding;
    public final Group subscriptionGroup;
    public final FrameLayout progressContainer;
    public final ProgressBar progressBar;
    /**
     * Each listener is a ClickListener with a fixed id that onClick switches on: cancel 1, total
     * 2, price 3, status 4, amount 5, date 6, footer 7, title 8, confirm 9.
     */
    public final View.OnClickListener footerClickListener;
    public final View.OnClickListener priceClickListener;
    public final View.OnClickListener titleClickListener;
    public final View.OnClickListener statusClickListener;
    public final View.OnClickListener cancelClickListener;
    public final View.OnClickListener confirmClickListener;
    public final View.OnClickListener amountClickListener;
    public final View.OnClickListener dateClickListener;
    public final View.OnClickListener totalClickListener;

    static {
        // The bindings array has 26 slots. Slot 0 is the root, which includes back_button_toolbar,
        // and that layout's binding is placed in slot 21.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(0, new String[]{"back_button_toolbar"}, new int[]{21}, new int[]{R.layout.back_button_toolbar});
        // These views have ids but no binding expressions. They are mapped to slots 22–25 so the
        // constructor can pass them to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_title, 22);
        sViewsWithIds.put(R.id.separator2, 23);
        sViewsWithIds.put(R.id.subscription_barrier_top, 24);
        sViewsWithIds.put(R.id.subscription_barrier_bottom, 25);
    }

    public SettingsMainBinding(DataBindingComponent component, View view) {
        // mapBindings walks the view tree once and fills the 26-slot array that the private
        // constructor unpacks.
        this(component, view, ViewDataBinding.mapBindings(component, view, 26, sIncludes, sViewsWithIds));
    }

    private SettingsMainBinding(DataBindingComponent component, View view, Object[] bindings) {
        // 13 is the number of observable local ids (0 to 12) that updateRegistration and
        // onFieldChange use. The other arguments pass views from their slots to the base class
        // fields in the order its constructor takes them.
        super(component, view, 13, (Button) bindings[17], (Button) bindings[4], (View) bindings[23], (View) bindings[7], (Spinner) bindings[9], (Spinner) bindings[10], (Barrier) bindings[25], (Barrier) bindings[24], (TextView) bindings[16], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[8], (TextView) bindings[15], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[22], (TextView) bindings[18]);
        // The views were found by their tags during mapBindings, and the tags are cleared once the
        // views are held in fields.
        this.button.setTag((Object) null);
        this.button2.setTag((Object) null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.toolbarBinding = (ImageButtonBinding) bindings[21];
        // setContainedBinding makes this binding the toolbar binding's container, so the toolbar's
        // rebind requests are routed through this binding.
        if (this.toolbarBinding != null) {
            setContainedBinding(this.toolbarBinding);
        }

        this.subscriptionGroup = (Group) bindings[1];
        this.subscriptionGroup.setTag((Object) null);
        this.progressContainer = (FrameLayout) bindings[19];
        this.progressContainer.setTag((Object) null);
        this.progressBar = (ProgressBar) bindings[20];
        this.progressBar.setTag((Object) null);
        this.divider.setTag((Object) null);
        this.spinner.setTag((Object) null);
        this.spinner2.setTag((Object) null);
        this.textView.setTag((Object) null);
        this.textView2.setTag((Object) null);
        this.textView3.setTag((Object) null);
        this.textView4.setTag((Object) null);
        this.textView5.setTag((Object) null);
        this.textView6.setTag((Object) null);
        this.textView7.setTag((Object) null);
        this.textView8.setTag((Object) null);
        this.textView9.setTag((Object) null);
        this.textView10.setTag((Object) null);
        this.textView11.setTag((Object) null);
        this.textView13.setTag((Object) null);
        // Stores this binding on the root view under R.id.dataBinding so it can be looked up again
        // from that view.
        view.setTag(R.id.dataBinding, this);
        // The listeners are only attached in executeBindings when bit 14 is set; the invalidateAll
        // call below ensures that for the first pass.
        this.footerClickListener = new ClickListener(this, 7);
        this.priceClickListener = new ClickListener(this, 3);
        this.titleClickListener = new ClickListener(this, 8);
        this.statusClickListener = new ClickListener(this, 4);
        this.cancelClickListener = new ClickListener(this, 1);
        this.confirmClickListener = new ClickListener(this, 9);
        this.amountClickListener = new ClickListener(this, 5);
        this.dateClickListener = new ClickListener(this, 6);
        this.totalClickListener = new ClickListener(this, 2);
        this.invalidateAll();
    }

    /**
     * Reports pending work if any local dirty bit is set; otherwise it asks the included toolbar
     * binding. The lock is released before the toolbar is asked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (textSize != 0) {
                return true;
            }
        }

        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Assigns bit 14 instead of ORing it, which is enough because every view block's mask contains
     * bit 14, so a full pass follows. The toolbar is invalidated too, and requestRebind schedules
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            textSize = 16384L;
        }

        this.toolbarBinding.invalidateAll();
        this.requestRebind();
    }

    /**
     * Only variable id 4 is handled, and its value is taken as the view model; a value of another
     * type throws ClassCastException. Any other id returns false so the caller knows it was not
     * consumed. Bit 13 makes the next pass re-read every field from the new view model, and
     * updateRegistration then moves the listeners off the old fields.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled;
        if (4 == variableId) {
            this.viewModel = (SettingsMainViewModel) value;
            synchronized (this) {
                textSize |= 8192L;
            }

            this.notifyPropertyChanged(4);
            this.requestRebind();
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Called by the base class when a registered observable changes. localFieldId is the id given
     * to updateRegistration, and each case sets the bit 1 << id (for example, id 7 gives 128). A
     * true return makes the base class request a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldChangeType) {
        switch (localFieldId) {
            case 0:
                return this.onChangeManageVisible((ObservableBoolean) object, fieldChangeType);
            case 1:
                return this.onChangeThemeModelThemes((ObservableField<List<ThemeItem>>) object, fieldChangeType);
            case 2:
                return this.onChangeNameField((ObservableField<String>) object, fieldChangeType);
            case 3:
                return this.onChangeCancelVisible((ObservableBoolean) object, fieldChangeType);
            case 4:
                return this.onChangeEmailField((ObservableField<String>) object, fieldChangeType);
            case 5:
                return this.onChangeUpgradeVisible((ObservableBoolean) object, fieldChangeType);
            case 6:
                return this.onChangeLoading((ObservableBoolean) object, fieldChangeType);
            case 7:
                return this.onChangeSubscriptionLabel((ObservableField<String>) object, fieldChangeType);
            case 8:
                return this.onChangeThemeModelSelectedTheme((ObservableField<ThemeItem>) object, fieldChangeType);
            case 9:
                return this.onChangeLocalizationModelSelectedLanguage((ObservableField<LanguageItem>) object, fieldChangeType);
            case 10:
                return this.onChangeHasProfile((ObservableBoolean) object, fieldChangeType);
            case 11:
                return this.onChangeLocalizationModelLanguages((ObservableField<List<LanguageItem>>) object, fieldChangeType);
            case 12:
                return this.onChangeExpiryDate((ObservableField<String>) object, fieldChangeType);
            default:
                return false;
        }
    }

    /**
     * ObservableBoolean and ObservableField report changes with property id 0, so only that change
     * type sets the bit and any other is ignored. Bit 0 (manage) drives textView9's visibility
     * and, through mask 24617, the divider chain.
     */
    private boolean onChangeManageVisible(ObservableBoolean field, int fieldChangeType) {
        if (fieldChangeType == 0) {
            synchronized (this) {
                textSize |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Bit 1 holds the theme list used as spinner2's items.
     */
    private boolean onChangeThemeModelThemes(ObservableField<List<ThemeItem>> field, int fieldChangeType) {
        if (fieldChangeType == 0) {
            synchronized (this) {
                textSize |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Bit 2 holds the name text shown in textView3.
     */
    private boolean onChangeNameField(ObservableField<String> field, int fieldChangeType) {
        if (fieldChangeType == 0) {
            synchronized (this) {
                textSize |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Bit 3 (cancel) drives textView8's visibility and, through mask 24617, the divider chain.
     */
    private boolean onChangeCancelVisible(ObservableBoolean field, int fieldChangeType) {
        if (fieldChangeType == 0) {
            synchronized (this) {
                textSize |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Bit 4 holds the email text shown in textView2.
     */
    private boolean onChangeEmailField(ObservableField<String> field, int fieldChangeType) {
        if (fieldChangeType == 0) {
            synchronized (this) {
                textSize |= 16L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Bit 5 (upgrade) drives button2's visibility and enabled state and the divider chain. It also
     * forces loading to be re-read, so button2 gets a current enabled value.
     */
    private boolean onChangeUpgradeVisible(ObservableBoolean field, int fieldChangeType) {
        if (fieldChangeType == 0) {
            synchronized (this) {
                textSize |= 32L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Bit 6 (loading) drives the progress views and the enabled state of button2, both spinners
     * and the clickable text views.
     */
    private boolean onChangeLoading(ObservableBoolean field, int fieldChangeType) {
        if (fieldChangeType == 0) {
            synchronized (this) {
                textSize |= 64L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Bit 7 holds the subscription label shown in textView8.
     */
    private boolean onChangeSubscriptionLabel(ObservableField<String> field, int fieldChangeType) {
        if (fieldChangeType == 0) {
            synchronized (this) {
                textSize |= 128L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Bit 8 holds the selected theme for spinner2; it is also set when rightSpinnerListener writes
     * a different value.
     */
    private boolean onChangeThemeModelSelectedTheme(ObservableField<ThemeItem> field, int fieldChangeType) {
        if (fieldChangeType == 0) {
            synchronized (this) {
                textSize |= 256L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Bit 9 holds the selected language for spinner; it is also set through leftSpinnerListener.
     */
    private boolean onChangeLocalizationModelSelectedLanguage(ObservableField<LanguageItem> field, int fieldChangeType) {
        if (fieldChangeType == 0) {
            synchronized (this) {
                textSize |= 512L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Bit 10 (hasProfile) decides the visibility of subscriptionGroup.
     */
    private boolean onChangeHasProfile(ObservableBoolean field, int fieldChangeType) {
        if (fieldChangeType == 0) {
            synchronized (this) {
                textSize |= 1024L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Bit 11 holds the language list used as spinner's items.
     */
    private boolean onChangeLocalizationModelLanguages(ObservableField<List<LanguageItem>> field, int fieldChangeType) {
        if (fieldChangeType == 0) {
            synchronized (this) {
                textSize |= 2048L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Bit 12 holds the expiry date text for textView9.
     */
    private boolean onChangeExpiryDate(ObservableField<String> field, int fieldChangeType) {
        if (fieldChangeType == 0) {
            synchronized (this) {
                textSize |= 4096L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Dispatches on the id fixed in the constructor, and every case does nothing while the view
     * model is null. errorHandler is only used by the two asynchronous cases, 4 and 9.
     */
    @Override
    public final void onClick(int id, View view) {
        ThrowingOnMainThreadErrorHandler errorHandler = ThrowingOnMainThreadErrorHandler.INSTANCE;
        switch (id) {
            // Ids 1, 5, 7 and 8 (button2, textView4, textView10 and textView) each pass a fixed
            // destination number to navigateTo and nothing else.
            case 1: {
                NavigationViewModel navigation = this.viewModel;
                if (navigation != null) {
                    navigation.navigateTo(10);
                }
                break;
            }
            // Ids 2 and 3 (textView9 and textView8) act the same way. They send a
            // NavigationRequest with code 31 and the subscription's SKU, but only when the details
            // exist and are manageable; otherwise the tap has no effect.
            case 2: {
                SettingsMainViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    ResponseSubscriptionDetails subscriptionDetails = viewModel.getSubscriptionDetails();
                    if (subscriptionDetails != null && subscriptionDetails.getManageable()) {
                        viewModel.navigate(new NavigationRequest(31, subscriptionDetails.getSku()));
                    }
                }
                break;
            }
            case 3: {
                SettingsMainViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    ResponseSubscriptionDetails subscriptionDetails = viewModel.getSubscriptionDetails();
                    if (subscriptionDetails != null && subscriptionDetails.getManageable()) {
                        viewModel.navigate(new NavigationRequest(31, subscriptionDetails.getSku()));
                    }
                }
                break;
            }
            // Id 4 (textView6) fetches the daily reminder details and hands the result to
            // ReminderStateConsumer. The subscription joins the view model's CompositeDisposable,
            // so it is disposed whenever that composite is.
            case 4: {
                SettingsMainViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    CompositeDisposable disposables = viewModel.getDisposables();
                    Single single = viewModel.getGetDailyReminderDetailsUseCase().getDailyReminderDetails();
                    ReminderStateConsumer onSuccess = new ReminderStateConsumer(viewModel);
                    Disposable disposable = single.subscribe(onSuccess, new ErrorLoggingConsumer(errorHandler));
                    disposables.add(disposable);
                }
                break;
            }
            case 5: {
                NavigationViewModel navigation = this.viewModel;
                if (navigation != null) {
                    navigation.navigateTo(51);
                }
                break;
            }
            // Id 6 (textView5) builds a one-item menu, a plain-text export entry that carries an
            // ExportTxtFileAction. The items are set before the holder's visible flag is raised to
            // TRUE. requireNonNull throws NullPointerException if the holder is missing.
            case 6: {
                SettingsMainViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    List items = Collections.singletonList(new MenuItem(R.drawable.btn_plain_text, viewModel.getStringProvider().getString2(R.string.settings_export_entries_context_menu_label_txt_file), new ExportTxtFileAction(viewModel)));
                    MenuViewModel itemHolder = viewModel.getItemHolder();
                    Objects.requireNonNull(itemHolder);
                    itemHolder.setItems(items);
                    viewModel.getItemHolder().getVisibleItems().setValue(Boolean.TRUE);
                }
                break;
            }
            case 7: {
                NavigationViewModel navigation = this.viewModel;
                if (navigation != null) {
                    navigation.navigateTo(41);
                }
                break;
            }
            case 8: {
                NavigationViewModel navigation = this.viewModel;
                if (navigation != null) {
                    navigation.navigateTo(43);
                }
                break;
            }
            // Id 9 (button) subscribes to the authentication sync from the sign-out use case on
            // the computation scheduler. No observeOn follows, so RefreshRunnable is called off
            // the main thread unless the source switches threads. The disposable joins the view
            // model's composite, as in case 4.
            case 9: {
                SettingsMainViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    CompositeDisposable disposables = viewModel.getDisposables();
                    Completable completable = viewModel.getSignOutUseCase().getAuthentication().sync().subscribeOn(Schedulers.computation());
                    RefreshRunnable onComplete = new RefreshRunnable(viewModel);
                    Disposable disposable = completable.subscribe(onComplete, new ErrorLoggingConsumer(errorHandler));
                    disposables.add(disposable);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * One rebind pass. Bits 0–14 come from the field. Bits 15–18 are added only to the local copy,
     * to record which branch of the upgrade, manage and cancel chain was taken, and they vanish
     * when the pass ends.
     */
    @Override
    public void executeBindings() {
        long textSize;
        // Takes and clears the bits in one locked step. A change that arrives mid-pass sets fresh
        // bits and requests another pass instead of being lost.
        synchronized (this) {
            textSize = this.textSize;
            this.textSize = 0L;
        }

        // Read once, so every block in this pass works against the same view model even if
        // setVariable runs meanwhile.
        SettingsMainViewModel viewModel = this.viewModel;
        // expiryDate is the only value initialized here because its block below has no else
        // branch.
        String expiryDate = null;
        ObservableBoolean manageVisibleField = null;
        boolean enabled;
        LanguageItem selectedLanguage;
        boolean loading;
        boolean hasProfile;
        boolean upgradeVisible;
        String userId;
        String subscriptionLabel;
        String name;
        ObservableBoolean cancelVisibleField;
        boolean manageVisible;
        boolean cancelVisible;
        String email;
        List themes;
        ThemeItem selectedTheme;
        List languages;
        // Covers bits 0–14. Each block's mask is its own bit plus 24576 (bits 13 and 14), so a new
        // view model or a full invalidate re-reads everything.
        if ((textSize & 32767L) != 0L) {
            // Each block reads its field only when its own bit, bit 13 or bit 14 is set (loading is
            // also read on bit 5). It
            // re-registers the field under the same local id, so later changes return through
            // onFieldChange. The view updates below test the same masks.
            if ((textSize & 24577L) != 0L) {
                if (viewModel != null) {
                    manageVisibleField = viewModel.getManageVisible();
                } else {
                    manageVisibleField = null;
                }

                // A null field here drops any listener held under id 0.
                this.updateRegistration(0, manageVisibleField);
                manageVisible = manageVisibleField != null ? manageVisibleField.get() : false;
            } else {
                manageVisible = false;
                manageVisibleField = null;
            }

            // userId is a plain property, not observed. It is refreshed only on bits 13 or 14, so
            // changing it on the same view model does not reach textView13.
            userId = (textSize & 24576L) != 0L && viewModel != null ? viewModel.getUserId() : null;

            if ((textSize & 24578L) != 0L) {
                ObservableField<List<ThemeItem>> themesField;
                if (viewModel != null) {
                    themesField = viewModel.getThemeModel().getThemes();
                } else {
                    themesField = null;
                }

                this.updateRegistration(1, themesField);
                if (themesField != null) {
                    themes = themesField.get();
                } else {
                    themes = null;
                }
            } else {
                themes = null;
            }

            if ((textSize & 24580L) != 0L) {
                ObservableField<String> nameField;
                if (viewModel != null) {
                    nameField = viewModel.getNameField();
                } else {
                    nameField = null;
                }

                this.updateRegistration(2, nameField);
                if (nameField != null) {
                    name = nameField.get();
                } else {
                    name = null;
                }
            } else {
                name = null;
            }

            if ((textSize & 24584L) != 0L) {
                if (viewModel != null) {
                    cancelVisibleField = viewModel.getCancelVisible();
                } else {
                    cancelVisibleField = null;
                }

                this.updateRegistration(3, cancelVisibleField);
                if (cancelVisibleField != null) {
                    cancelVisible = cancelVisibleField.get();
                } else {
                    cancelVisible = false;
                }
            } else {
                cancelVisibleField = null;
                cancelVisible = false;
            }

            if ((textSize & 24592L) != 0L) {
                ObservableField<String> emailField;
                if (viewModel != null) {
                    emailField = viewModel.getEmailField();
                } else {
                    emailField = null;
                }

                this.updateRegistration(4, emailField);
                if (emailField != null) {
                    email = emailField.get();
                } else {
                    email = null;
                }
            } else {
                email = null;
            }

            // Mask 24617 covers bits 0, 3, 5, 13 and 14. upgradeVisible is read when manage or
            // cancel changes as well, because the divider depends on all three.
            long upgradeFlags = textSize & 24617L;
            if (upgradeFlags != 0L) {
                ObservableBoolean upgradeVisibleField;
                if (viewModel != null) {
                    upgradeVisibleField = viewModel.getUpgradeVisible();
                } else {
                    upgradeVisibleField = null;
                }

                this.updateRegistration(5, upgradeVisibleField);
                if (upgradeVisibleField != null) {
                    upgradeVisible = upgradeVisibleField.get();
                } else {
                    upgradeVisible = false;
                }

                // The local copy gets bit 16 when upgrade shows and bit 15 when it is hidden. For
                // example, with textSize = 8 (cancel changed), 8 & 24577 = 0, so manageVisible was
                // not read above; if upgrade is hidden, bit 15 makes the block after this section
                // read it.
                if (upgradeFlags != 0L) {
                    if (upgradeVisible) {
                        textSize |= 65536L;
                    } else {
                        textSize |= 32768L;
                    }
                }
            } else {
                upgradeVisible = false;
            }

            // Mask 24672 adds bit 5, so an upgrade-only change still reads loading and the button2
            // block, which fires on bit 5, has a current enabled value.
            if ((textSize & 24672L) != 0L) {
                ObservableBoolean loadingField;
                if (viewModel != null) {
                    loadingField = viewModel.getLoading();
                } else {
                    loadingField = null;
                }

                this.updateRegistration(6, loadingField);
                if (loadingField != null) {
                    loading = loadingField.get();
                } else {
                    loading = false;
                }

                // enabled is the inverse of loading and is applied to button2, both spinners and
                // the clickable text views.
                enabled = !loading;
            } else {
                loading = false;
                enabled = false;
            }

            if ((textSize & 24704L) != 0L) {
                ObservableField<String> subscriptionLabelField;
                if (viewModel != null) {
                    subscriptionLabelField = viewModel.getSubscriptionLabel();
                } else {
                    subscriptionLabelField = null;
                }

                this.updateRegistration(7, subscriptionLabelField);
                if (subscriptionLabelField != null) {
                    subscriptionLabel = subscriptionLabelField.get();
                } else {
                    subscriptionLabel = null;
                }
            } else {
                subscriptionLabel = null;
            }

            if ((textSize & 24832L) != 0L) {
                ObservableField<ThemeItem> selectedThemeField;
                if (viewModel != null) {
                    selectedThemeField = viewModel.getThemeModel().getSelectedTheme();
                } else {
                    selectedThemeField = null;
                }

                this.updateRegistration(8, selectedThemeField);
                if (selectedThemeField != null) {
                    selectedTheme = selectedThemeField.get();
                } else {
                    selectedTheme = null;
                }
            } else {
                selectedTheme = null;
            }

            if ((textSize & 25088L) != 0L) {
                ObservableField<LanguageItem> selectedLanguageField;
                if (viewModel != null) {
                    selectedLanguageField = viewModel.getLocalizationModel().getSelectedLanguage();
                } else {
                    selectedLanguageField = null;
                }

                this.updateRegistration(9, selectedLanguageField);
                if (selectedLanguageField != null) {
                    selectedLanguage = selectedLanguageField.get();
                } else {
                    selectedLanguage = null;
                }
            } else {
                selectedLanguage = null;
            }

            if ((textSize & 25600L) != 0L) {
                ObservableBoolean hasProfileField;
                if (viewModel != null) {
                    hasProfileField = viewModel.getHasProfile();
                } else {
                    hasProfileField = null;
                }

                this.updateRegistration(10, hasProfileField);
                if (hasProfileField != null) {
                    hasProfile = hasProfileField.get();
                } else {
                    hasProfile = false;
                }
            } else {
                hasProfile = false;
            }

            if ((textSize & 26624L) != 0L) {
                ObservableField<List<LanguageItem>> languagesField;
                if (viewModel != null) {
                    languagesField = viewModel.getLocalizationModel().getLanguages();
                } else {
                    languagesField = null;
                }

                this.updateRegistration(11, languagesField);
                if (languagesField != null) {
                    languages = languagesField.get();
                } else {
                    languages = null;
                }
            } else {
                languages = null;
            }

            // This block has no else; expiryDate keeps the null it was given at its declaration.
            if ((textSize & 28672L) != 0L) {
                ObservableField<String> expiryDateField;
                if (viewModel != null) {
                    expiryDateField = viewModel.getExpiryDate();
                } else {
                    expiryDateField = null;
                }

                this.updateRegistration(12, expiryDateField);
                if (expiryDateField != null) {
                    expiryDate = expiryDateField.get();
                }
            }
        } else {
            // No bit in 0–14 is set, so every value takes its default. On this path bits 15–18 are
            // never added either, so none of the later chain blocks run.
            subscriptionLabel = null;
            themes = null;
            name = null;
            languages = null;
            selectedTheme = null;
            userId = null;
            selectedLanguage = null;
            email = null;
            cancelVisibleField = null;
            expiryDate = null;
            upgradeVisible = false;
            hasProfile = false;
            loading = false;
            enabled = false;
            manageVisible = false;
            cancelVisible = false;
        }

        // Upgrade hidden: the manage flag decides whether the divider shows
        if ((textSize & 32768L) != 0L) {
            // If the view model is null, manageVisibleField keeps the null it was given above, and
            // the registration under id 0 is dropped.
            if (viewModel != null) {
                manageVisibleField = viewModel.getManageVisible();
            }

            this.updateRegistration(0, manageVisibleField);
            if (manageVisibleField != null) {
                manageVisible = manageVisibleField.get();
            }
        }

        // Uses the same mask as upgradeFlags. upgradeOrManageVisible is true when upgrade or
        // manage shows, and the outcome is recorded as bit 18 (true) or bit 17 (false).
        long upgradeOrManageFlags = textSize & 24617L;
        boolean upgradeOrManageVisible;
        if (upgradeOrManageFlags != 0L) {
            if (upgradeVisible) {
                upgradeOrManageVisible = true;
            } else {
                upgradeOrManageVisible = manageVisible;
            }

            if (upgradeOrManageFlags != 0L) {
                if (upgradeOrManageVisible) {
                    textSize |= 262144L;
                } else {
                    textSize |= 131072L;
                }
            }
        } else {
            upgradeOrManageVisible = false;
        }

        // Neither upgrade nor manage shown: the cancel flag decides
        if ((textSize & 131072L) != 0L) {
            // For example, with textSize = 1 (manage changed to false) and upgrade hidden, 1 &
            // 24584 = 0 means cancelVisible was not read above, so it is read here to settle the
            // divider.
            if (viewModel != null) {
                cancelVisibleField = viewModel.getCancelVisible();
            }

            this.updateRegistration(3, cancelVisibleField);
            if (cancelVisibleField != null) {
                cancelVisible = cancelVisibleField.get();
            }
        }

        // dividerVisible works out to upgradeVisible || manageVisible || cancelVisible, so
        // cancelVisible only matters when the other two are false.
        long dividerFlags = textSize & 24617L;
        boolean dividerVisible;
        if (dividerFlags != 0L) {
            dividerVisible = upgradeOrManageVisible ? true : cancelVisible;
        } else {
            dividerVisible = false;
        }

        // Bit 14 only: listeners and link texts are set on a full invalidate, such as the
        // constructor's, and not when the view model changes.
        if ((textSize & 16384L) != 0L) {
            this.button.setOnClickListener(this.confirmClickListener);
            this.button2.setOnClickListener(this.cancelClickListener);
            ViewBindingAdapters.setInverseBindingListener(this.spinner, this.leftSpinnerListener);
            ViewBindingAdapters.setInverseBindingListener(this.spinner2, this.rightSpinnerListener);
            this.textView.setOnClickListener(this.titleClickListener);
            this.textView4.setOnClickListener(this.amountClickListener);
            this.textView5.setOnClickListener(this.dateClickListener);
            this.textView6.setOnClickListener(this.statusClickListener);
            TextView privacyView = this.textView7;
            // setLinkText gets a label string and a URL string from resources; textView11 is set
            // up the same way below.
            ViewBindingAdapters.setLinkText(privacyView, privacyView.getResources().getString(R.string.settings_privacy_policy_button_label), this.textView7.getResources().getString(R.string.settings_privacy_policy_URL));
            this.textView8.setOnClickListener(this.priceClickListener);
            this.textView9.setOnClickListener(this.totalClickListener);
            this.textView10.setOnClickListener(this.footerClickListener);
            TextView termsView = this.textView11;
            ViewBindingAdapters.setLinkText(termsView, termsView.getResources().getString(R.string.settings_terms_of_use_button_label), this.textView11.getResources().getString(R.string.settings_terms_of_use_URL));
        }

        // Mask 24640 covers bit 6 plus bits 13 and 14. A loading change toggles the progress views
        // and the enabled state of the controls together.
        if ((textSize & 24640L) != 0L) {
            this.button2.setEnabled(enabled);
            ViewBindingAdapters.setGone(this.progressContainer, loading);
            ViewBindingAdapters.setGone(this.progressBar, loading);
            this.spinner.setEnabled(enabled);
            this.spinner2.setEnabled(enabled);
            this.textView.setEnabled(enabled);
            this.textView4.setEnabled(enabled);
            this.textView5.setEnabled(enabled);
            this.textView6.setEnabled(enabled);
            this.textView7.setEnabled(enabled);
            this.textView8.setEnabled(enabled);
            this.textView9.setEnabled(enabled);
            this.textView10.setEnabled(enabled);
            this.textView11.setEnabled(enabled);
        }

        // This runs after the loading block, so when both masks match in one pass, this is the
        // last call on button2. It gets upgradeVisible for its visibility, and is enabled only
        // when upgradeVisible is true and loading is false.
        if ((textSize & 24608L) != 0L) {
            ViewBindingAdapters.setGone(this.button2, upgradeVisible);
            ViewBindingAdapters.setEnabled(this.button2, upgradeVisible && enabled);
        }

        // The toolbar binding gets the view model here, and its own pending bindings are run at
        // the end of this pass.
        if ((textSize & 24576L) != 0L) {
            this.toolbarBinding.setViewModel(viewModel);
            TextViewBindingAdapter.setText(this.textView13, userId);
        }

        // hasProfile goes to subscriptionGroup, a ConstraintLayout Group, so every view it
        // references is shown or hidden together.
        if ((textSize & 25600L) != 0L) {
            ViewBindingAdapters.setGone(this.subscriptionGroup, hasProfile);
        }

        // Reuses dividerFlags, so the divider is updated exactly when the chain above computed
        // dividerVisible.
        if (dividerFlags != 0L) {
            ViewBindingAdapters.setGone(this.divider, dividerVisible);
        }

        // Each spinner's selection and items have separate bits and blocks. A list change alone
        // does not re-apply the selection unless bit 13 or 14 is also set.
        if ((textSize & 25088L) != 0L) {
            ViewBindingAdapters.setSelectedItem(this.spinner, selectedLanguage);
        }

        if ((textSize & 26624L) != 0L) {
            ViewBindingAdapters.setSpinnerItems(this.spinner, languages, R.layout.settings_spinner_item, R.layout.settings_spinner_dropdown_item);
        }

        if ((textSize & 24832L) != 0L) {
            ViewBindingAdapters.setSelectedItem(this.spinner2, selectedTheme);
        }

        if ((textSize & 24578L) != 0L) {
            ViewBindingAdapters.setSpinnerItems(this.spinner2, themes, R.layout.settings_spinner_item, R.layout.settings_spinner_dropdown_item);
        }

        if ((textSize & 24592L) != 0L) {
            TextViewBindingAdapter.setText(this.textView2, email);
        }

        if ((textSize & 24580L) != 0L) {
            TextViewBindingAdapter.setText(this.textView3, name);
        }

        if ((textSize & 24704L) != 0L) {
            TextViewBindingAdapter.setText(this.textView8, subscriptionLabel);
        }

        if ((textSize & 24584L) != 0L) {
            // textView8 takes its text from subscriptionLabel and its visibility from
            // cancelVisible. textView9 pairs expiryDate with manageVisible in the same way.
            ViewBindingAdapters.setGone(this.textView8, cancelVisible);
        }

        if ((textSize & 28672L) != 0L) {
            TextViewBindingAdapter.setText(this.textView9, expiryDate);
        }

        if ((textSize & 24577L) != 0L) {
            ViewBindingAdapters.setGone(this.textView9, manageVisible);
        }

        // Runs the toolbar binding's pending work after this pass, so it already sees the view
        // model set above.
        executeBindingsOn(this.toolbarBinding);
    }
}
