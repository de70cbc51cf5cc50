/*
 * Backs the main settings screen. It exposes observable fields for profile, subscription and menu
 * state, and owns language and theme sub-models built from the injected use cases. On construction
 * it subscribes to authentication value changes on the io scheduler and switch-maps each change to
 * a profile load through SubscriptionProfileLoader. ProfileStateConsumer then writes the results
 * into the fields below. The subscription lives in disposables, which onCleared clears, and the
 * fragment sets activityRef after creation.
 */
package app.settings

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import app.behavior.DailyReminderUseCase
import app.behavior.LocaleHolder
import app.behavior.LocaleUseCase
import app.behavior.ResponseSubscriptionDetails
import app.behavior.SessionDependencies
import app.behavior.SubscriptionDataSource
import app.behavior.SubscriptionProfileLoader
import app.billing.subscription.ThemeManager
import com.privebex.app.domain.SubscriptionManager
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.fileexport.plaintext.PlainTextExportService
import app.pageflow.ActionListener
import app.pageflow.LanguageSelectorViewModel
import app.pageflow.NavigationViewModel
import app.pageflow.ThemeSelectorViewModel
import app.resources.StringProvider
import app.resources.SuperskillResourceProvider
import app.ui.dialog.MenuHost
import app.ui.dialog.MenuItem
import app.ui.dialog.MenuViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

class SettingsMainViewModel(
    val stringProvider: StringProvider,
    val resourceProvider: SuperskillResourceProvider,
    private val getProfileDetailsUseCase: SubscriptionDataSource,
    val getDailyReminderDetailsUseCase: DailyReminderUseCase,
    val signOutUseCase: SessionDependencies,
    getLocalizationDetailsUseCase: LocaleUseCase,
    updateCurrentLocaleUseCase: LocaleHolder,
    val subscriptionManager: SubscriptionManager,
    themeManager: ThemeManager,
    val plainTextExportService: PlainTextExportService
) : NavigationViewModel(), ActionListener, MenuHost {

    var activityRef: WeakReference<FragmentActivity>? = null
    /**
     * Set by ProfileStateConsumer on each profile result, and null until the first result arrives.
     */
    var subscriptionDetails: ResponseSubscriptionDetails? = null

    val localizationModel = LanguageSelectorViewModel(
        stringProvider,
        getLocalizationDetailsUseCase,
        updateCurrentLocaleUseCase
    )

    val themeModel = ThemeSelectorViewModel(stringProvider, themeManager)

    val itemHolder = MenuViewModel()

    val loading: ObservableBoolean = ObservableBoolean(false)

    /**
     * Holds stringProvider.getVersionLabel(), read once at construction.
     */
    val userId = stringProvider.getVersionLabel()

    val nameField = ObservableField<String>()

    val emailField = ObservableField<String>()

    val upgradeVisible = ObservableBoolean()

    val expiryDate = ObservableField<String>()

    val manageVisible = ObservableBoolean()

    val subscriptionLabel = ObservableField<String?>()

    val cancelVisible = ObservableBoolean()

    val hasProfile = ObservableBoolean()

    val disposables = CompositeDisposable()

    init {
       // switchMap disposes the previous profile load when authentication emits again, so an older
       // response cannot overwrite fields after a newer change.
       val profileStateSubscription = getProfileDetailsUseCase.authentication.observeValueSets()
            .subscribeOn(Schedulers.io())
            .switchMap(SubscriptionProfileLoader(getProfileDetailsUseCase))
            .subscribe(ProfileStateConsumer(this), ErrorLoggingConsumer(throwingOnMainThreadErrorHandler))
        // Kept so that onCleared disposes the subscription along with the view model.
        disposables.add(profileStateSubscription)
    }

    /**
     * Menu entries come from itemHolder, which also handles dismissal through onDismiss.
     */
    override val items: List<MenuItem> get() = itemHolder.items

    override fun onAction() {
        navigateTo(1)
    }

    override fun onCleared() {
        // loading is reset before disposal so observers see it false even if a request was still
        // running.
        loading.set(false)
        super.onCleared()
        disposables.clear()
    }

    override fun onDismiss() = itemHolder.onDismiss()
}
