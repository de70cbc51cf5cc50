package app.melromex

import androidx.databinding.ObservableField
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

open class EditableItemViewModel(
        content: String? = null,
        val isEditable: Boolean = true
) : MelroMexItem() {
    /**
     * Bound views follow set() on this ObservableField. The value may be null.
     */
    val content: ObservableField<String> = ObservableField<String>(content)

    private val focusChangedSubject: PublishSubject<EditableItemViewModel> = PublishSubject.create()
    private val keyboardClosedSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * The subjects stay private. hide() exposes them so outside code can only subscribe, not emit.
     */
    val focusChanged: Observable<EditableItemViewModel> = focusChangedSubject.hide()
    val keyboardClosed: Observable<Boolean> = keyboardClosedSubject.hide()

    /** Emits this view model on focusChanged; the binding calls it when the field loses focus. */
    fun emitFocusChanged() = focusChangedSubject.onNext(this)

    /** Emits true on keyboardClosed; the binding calls it on an editor action. */
    fun emitKeyboardClosed() = keyboardClosedSubject.onNext(true)

    override fun toString(): String {
        // hashCode tells apart items whose content is equal.
        return "EditableItemViewModel@${hashCode()}{ content: '${content.get()}'}"
    }
}
