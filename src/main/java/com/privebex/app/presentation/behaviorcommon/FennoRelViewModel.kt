/*
 * Backs a behavior's context menu and delete confirmation. refreshBehavior loads a behavior, and
 * applyBehavior builds the export, pin and remove menu items from it and stores its id in
 * selectedBehaviorId. The menu actions, deleteBehavior and the pin toggle read that id, run the
 * use cases, observe results on the main thread and report success through the deleted and
 * pinned-status event streams. state takes a Serializable snapshot of the id and of the menu and
 * dialog visibility. restoreState reloads the behavior from that snapshot and reopens what was
 * shown; every subscription is added to disposables.
 */
package com.privebex.app.presentation.behaviorcommon

import com.privebex.app.R
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.fileexport.plaintext.PlainTextExportService
import com.privebex.app.usecase.ResponseBehavior
import app.resources.StringProvider
import app.resources.SuperskillResourceProvider
import app.ui.dialog.MenuHost
import app.ui.dialog.MenuItem
import app.ui.dialog.MenuViewModel
import app.behavior.BehaviorDependencies
import app.behavior.MelroMexUseCase
import app.behavior.BehaviorRemover
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.io.Serializable
import fennorel.TogglePinnedStatusRunnable
import timber.log.Timber

class FennoRelViewModel(
    val resourceProvider: SuperskillResourceProvider,
    val stringProvider: StringProvider,
    val getBehaviorUseCase: MelroMexUseCase,
    val removeBehaviorUseCase: BehaviorRemover,
    val updateBehaviorStatusUseCase: BehaviorDependencies,
    val plainTextExportService: PlainTextExportService
): MenuHost {

    /**
     * Set true by the remove menu action and on restore. It is null until first set, and State
     * keeps that null, unlike the menu visibility.
     */
    val deleteDialogVisible = MutableLiveData<Boolean>()
    val menuState = MenuViewModel()
    override val items: List<MenuItem> get() = menuState.items

    /**
     * Set by applyBehavior. The menu actions and deleteBehavior read it when they run, so they act
     * on the latest applied behavior and do nothing while it is null.
     */
    var selectedBehaviorId: String? = null
    /**
     * Built afresh on each read, so it reflects the LiveData values at that moment.
     */
    val state: State get() = State(
        behaviorId = selectedBehaviorId,
        // an unset context menu visibility counts as hidden
        contextMenuVisible = menuState.visibleItems.value ?: false,
        deleteDialogVisible = deleteDialogVisible.value
    )

    val disposables = CompositeDisposable()

    private val behaviorDeletedSubject: PublishSubject<String> = PublishSubject.create()
    internal val behaviorPinnedStatusSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * hide() keeps subscribers of these streams from emitting events themselves.
     */
    val behaviorDeletedEvents = behaviorDeletedSubject.hide()
    val behaviorPinnedStatusEvents = behaviorPinnedStatusSubject.hide()

    override fun onDismiss() = menuState.onDismiss()

    fun refreshBehavior(behaviorId: String, onUpdate: () -> Unit) {
        // Results are observed on the main thread, so applyBehavior and onUpdate run there for
        // each emitted behavior. Errors go to throwingOnMainThreadErrorHandler, and completion and
        // subscription callbacks do nothing.
        getBehaviorUseCase.getMelroMex(behaviorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            applyBehavior(it)
                            onUpdate()
                        },
                        throwingOnMainThreadErrorHandler,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                ).addTo(disposables)
    }

    /**
     * Reloads the saved behavior, then shows the menu or the delete dialog again. Without a saved
     * behavior id nothing is restored.
     */
    fun restoreState(state: State?) {
        val behaviorId = state?.behaviorId ?: return
        // The callback runs only after the behavior has been applied, so the menu items exist
        // before the menu or dialog is shown again.
        refreshBehavior(behaviorId, RestoreStateAction(this, state))
    }

    /**
     * isPinned is captured here, so the pin icon, label and toggle direction stay tied to this
     * load until applyBehavior runs again.
     */
    fun applyBehavior(behavior: ResponseBehavior) {
        selectedBehaviorId = behavior.behaviorId
        val isPinned = behavior.pinned

        val exportLabel = stringProvider.getString2(R.string.behavior_context_menu_export_behavior_label)
        // The intent is started only while the menu still holds a live activity reference.
        // hideDeleteDialog runs in every case and sets the menu's visibleItems to false.
        val exportAction: () -> Unit = {
            selectedBehaviorId?.let { behaviorId ->
                val intent = plainTextExportService.exportEntryAsPlainTextWithIntent(behaviorId)
                menuState.activity?.get()?.startActivity(intent)
            }
            hideDeleteDialog()
        }

        val removeIcon = resourceProvider.getDeleteIconResource()
        val removeLabel = stringProvider.getRemoveLabel()
        // Hides the menu, then shows the delete confirmation; nothing is removed until
        // deleteBehavior is called.
        val removeBehaviorAction: () -> Unit = {
            hideDeleteDialog()
            deleteDialogVisible.value = true
        }

        val pinIcon = resourceProvider.getPinIconResource(isPinned)
        val pinLabel = stringProvider.getPinToggleLabel(isPinned)
        // Example: a behavior loaded with pinned true asks the use case for false.
        val pinAction: () -> Unit = {
            selectedBehaviorId?.let { togglePinnedStatus(it, isPinned) }
        }

        // The list order fixes the menu layout: export, then pin, then remove.
        menuState.items = listOf(
                MenuItem(R.drawable.btn_share, exportLabel, exportAction),
                MenuItem(iconResId = pinIcon, label = pinLabel, action = pinAction),
                MenuItem(iconResId = removeIcon, label = removeLabel, action = removeBehaviorAction)
        )
    }

    fun hideDeleteDialog() {
        menuState.visibleItems.value = false
    }

    fun deleteBehavior() {
        // Once removal succeeds, the removed id is emitted on behaviorDeletedEvents on the main
        // thread. Nothing happens while no behavior is selected.
        selectedBehaviorId?.let { behaviorId ->
            removeBehaviorUseCase.removeBehavior(behaviorId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { behaviorDeletedSubject.onNext(behaviorId) },
                            BehaviorRemovalErrorHandler
                    ).addTo(disposables)
        }
    }

    fun dismissDeleteDialog() {
        // postValue can be called from any thread but delivers the change later on the main
        // thread, so a state read right after may still show the old value.
        deleteDialogVisible.postValue(false)
        val message = "delete behavior dialog dismissed $state"
    }

    /**
     * Serializable, so a snapshot can be serialized and later handed back to restoreState. Either
     * visibility field may be null, and RestoreStateAction treats null as not shown.
     */
    data class State(
        val behaviorId: String?,
        val contextMenuVisible: Boolean?,
        val deleteDialogVisible: Boolean?
    ): Serializable {
        override fun toString(): String {
            // Example: id a1 with the menu shown and no dialog value prints { a1 / contextMenu:
            // true / deleteDialog null }.
            return "{ $behaviorId / " + "contextMenu: $contextMenuVisible / " + "deleteDialog $deleteDialogVisible }"
        }
    }

    /**
     * Requests the opposite of isPinned; on success the menu hides and the id is emitted on the
     * main thread.
     */
    private fun togglePinnedStatus(behaviorId: String, isPinned: Boolean) = updateBehaviorStatusUseCase
            .pinnedStatus(behaviorId, !isPinned)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    TogglePinnedStatusRunnable(this, behaviorId),
                    throwingOnMainThreadErrorHandler
            ).addTo(disposables)

    /**
     * Removal failures are only logged, so a failed delete emits no deleted event.
     */
    object BehaviorRemovalErrorHandler: Consumer<Throwable> {

        override fun accept(t: Throwable?) {
            Timber.e(t, "Could not remove behavior")
        }

    }

}
