package app.guide.ui

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import io.reactivex.subjects.PublishSubject

/**
 * The viewmodel for an insight.
 *
 * An insight consists of an [answer], a [hint] and some focus handling.
 */
class GuideInsightViewModel(
    answerText: String?,
    hintText: String?
) {
    /** The user's answer to the guide question. */
    val answer: ObservableField<String> = ObservableField(answerText)

    /** The hint shown for the answer. */
    val hint: ObservableField<String> = ObservableField(hintText)

    /** Whether this insight is focused. */
    val focused = ObservableBoolean()

    /** Event to issue when this insight receives focus. */
    val focusSubject = PublishSubject.create<Boolean>()

    /** Event to issue to make this insight relinquish focus. */
    val clearFocusSubject = PublishSubject.create<Boolean>()

    /**
     * Equal only when both hold the same answer and hint field objects with equal current values;
     * focus state and subjects are not compared.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            javaClass != other?.javaClass -> false
            else -> {
                val model = other as GuideInsightViewModel
                answer == model.answer && answer.get() == model.answer.get() &&
                        hint == model.hint && hint.get() == model.hint.get()
            }
        }
    }

    /**
     * Hashes the field objects, not their current text, so editing an answer keeps the hash
     * unchanged.
     */
    override fun hashCode(): Int {
        var result = answer.hashCode()
        result = 31 * result + hint.hashCode()
        return result
    }

    /**
     * Shows the hash, current answer and hint; a null value prints as null.
     */
    override fun toString(): String {
        return javaClass.simpleName + '@' + hashCode() +
                "{insight: '" + answer.get() + '\''.toString() +
                ", hint: " + hint.get() +
                '}'.toString()
    }
}
