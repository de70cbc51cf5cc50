/*
 * Binds a backup settings screen to a SettingsExportViewModel. The screen includes a back-button
 * toolbar binding, shows a status line built from the last auto-backup date, and has a confirm
 * button that starts a file export. dirtyFlags uses bit 1 for a change in the loading observable,
 * bit 2 for a new view model and bit 4 for a full rebind. executeBindings recomputes only the
 * outputs that depend on the set bits, then flushes the toolbar binding. A click marks the model
 * as loading, and through the observable registration that disables the button on the next pass.
 */
package app.databinding2;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.privebex.app.R;
import com.privebex.app.fileexport.FileExportActivity;

import java.lang.ref.WeakReference;

import org.threeten.bp.LocalDateTime;

import app.databinding.ViewBindingAdapters;
import app.databinding.listeners.ClickListener;
import app.resources.StringProvider;
import app.settings.SettingsExportViewModel;

public class BackupSettingsBinding extends BaseContainerBinding implements ClickListener.ClickHandler {

    /**
     * Index 0, the root, includes the back_button_toolbar layout at mapped index 3, so object[3]
     * arrives as an ImageButtonBinding rather than as a plain view. There are 10 mapped views in
     * total.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray sViewsWithIds;
    public final FrameLayout container;
    public final ImageButtonBinding containerTitle;
    public long dirtyFlags;
    public final View.OnClickListener clickListener;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(0, new String[]{"back_button_toolbar"}, new int[]{3}, new int[]{R.layout.back_button_toolbar});
        // Indexes 4 to 9 are views found only by id; they carry no bindings of their own.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_title, 4);
        sViewsWithIds.put(R.id.text_auto_backup_title, 5);
        sViewsWithIds.put(R.id.text_auto_backup_detail, 6);
        sViewsWithIds.put(R.id.separator, 7);
        sViewsWithIds.put(R.id.text_manual_backup_title, 8);
        sViewsWithIds.put(R.id.text_manual_backup_detail, 9);
    }

    public BackupSettingsBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, includedLayouts, sViewsWithIds));
    }

    // The views are mapped before the superclass constructor runs.
    private BackupSettingsBinding(DataBindingComponent component, View view, Object[] object) {
        // The 1 passed here is the number of observable fields this binding can track, which is
        // only the loading flag, under id 0.
        super(component, view, 1, (Button) object[2], (View) object[7], (TextView) object[6], (TextView) object[1],
                (TextView) object[5], (TextView) object[9], (TextView) object[8], (TextView) object[4]);
        // The constructor's invalidateAll overwrites this -1 with 4.
        this.dirtyFlags = -1L;
        this.confirmButton.setTag(null);
        this.container = (FrameLayout)object[0];
        this.container.setTag(null);

        this.containerTitle = (ImageButtonBinding)object[3];
        // The included toolbar is registered as a child binding of this one.
        setContainedBinding(this.containerTitle);
        this.messageView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long l2;
        SettingsExportViewModel settingsExportViewModel;
        String string2;
        ObservableBoolean observableBoolean;
        synchronized (this) {
            l2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        settingsExportViewModel = this.viewModel;
        string2 = null;
        // The mask 7 matches any bit. For example, when only the loading flag toggles, l2 is 1, so
        // the status text block (mask 6) is skipped while the button's enabled state is still
        // recomputed.
        long l3 = 7L & l2;
        boolean flag = false;
        boolean bl;
        if (l3 != 0L) {
            // The status text depends on preferences that are not observed, so it is rebuilt only
            // for a new view model or a full rebind.
            if ((l2 & 6L) != 0L && settingsExportViewModel != null) {
                LocalDateTime localDateTime = settingsExportViewModel.getPreferences().getLastOpened();
                if (localDateTime != null) {
                    StringProvider stringProvider = settingsExportViewModel.getStringProvider();
                    // When a last-opened date exists, it is formatted and inserted into the status
                    // string. Otherwise the fixed "none" string is used.
                    string2 = stringProvider.getString2(R.string.backup_text_auto_backup_status, stringProvider.formatDate(localDateTime, false));
                } else {
                    string2 = settingsExportViewModel.getStringProvider().getString2(R.string.backup_text_auto_backup_status_none);
                }
            }
            if (settingsExportViewModel != null) {
                observableBoolean = settingsExportViewModel.getLoading();
            } else {
                observableBoolean = null;
            }

            // This ties the loading observable to field id 0, so its changes arrive in
            // onFieldChange. Passing null drops any earlier registration.
            updateRegistration(0, observableBoolean);

            if (observableBoolean != null) {
                bl = observableBoolean.get();
            }
            else {
                bl = false;
            }
            // The button is enabled exactly when the screen is not loading. A missing view model
            // or loading field counts as not loading.
            flag = !bl;
        }
        if ((l2 & 4L) != 0L) {
            this.confirmButton.setOnClickListener(this.clickListener);
        }
        if (l3 != 0L) {
            this.confirmButton.setEnabled(flag);
        }

        if ((l2 & 6L) != 0L) {
            // The toolbar gets the view model, and the status text is set, only when the model
            // changed or everything is being rebound.
            this.containerTitle.setViewModel(settingsExportViewModel);
            TextViewBindingAdapter.setText(this.messageView, string2);
        }
        // After this binding's own views are set, any bindings still pending in the included
        // toolbar are run.
        executeBindingsOn(this.containerTitle);

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The binding also counts as pending while its child toolbar still has work queued.
        if (this.containerTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        // A full rebind cascades to the child toolbar before the rebind is requested.
        this.containerTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public final void onClick(int n2, View view) {
        Fragment fragment = null;
        Activity activity = null;
        SettingsExportViewModel settingsExportViewModel = this.viewModel;
        if ((settingsExportViewModel != null ? 1 : 0) != 0) {
            // Loading is set first; through the id 0 registration this disables confirmButton on
            // the next rebind.
            settingsExportViewModel.getLoading().set(true);
            WeakReference<FragmentActivity> weakReference = settingsExportViewModel.getActivityRef();

            if (weakReference != null) {
                activity = weakReference.get();
            }

            WeakReference<Fragment> weakReference2 = settingsExportViewModel.getFragmentRef();

            if (weakReference2 != null) {
                fragment = weakReference2.get();
            }

            // Both weak references must still hold live objects before the export activity is
            // launched.
            if (fragment != null && activity != null) {
                // The result returns to the fragment under request code 112, and the zero
                // transition arguments suppress the switch animation.
                fragment.startActivityForResult(FileExportActivity.Companion.createStartIntent(activity), 112);
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public boolean onFieldChange(int n2, Object object, int n3) {
        // Only field id 0, the loading flag, is registered. Only a whole-object change (property
        // id 0) sets bit 1; any other property id returns false.
        if (n2 != 0) {
            return false;
        }
        ObservableBoolean observableBoolean = (ObservableBoolean)object;

        if (n3 != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;

    }

    @Override
    public boolean setVariable(int n2, Object object) {
        // Variable id 4 is the only one handled; storing it sets bit 2.
        if (4 == n2) {
            this.viewModel = (SettingsExportViewModel)object;
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            this.notifyPropertyChanged(4);
            this.requestRebind();
            return true;
        }
        return false;
    }
}
