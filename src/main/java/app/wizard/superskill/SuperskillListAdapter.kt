/*
 * Lists superskill view models below a header row, with stable item ids and a short
 * fade-and-bounds transition for item changes.
 */
package app.wizard.superskill

import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionSet
import android.util.Pair
import app.card.adapter.DecoratedRecyclerViewAdapter
import com.privebex.app.R

class SuperskillListAdapter : DecoratedRecyclerViewAdapter<Pair<CharSequence, CharSequence>, WizardSuperskillViewModel, WizardQuestionPage>(R.layout.wizard_superskill_list_item, R.layout.wizard_list_page_header, hasHeader = true) {

    init {
        // Stable ids let the list match items across updates by id rather than by position.
        setHasStableIds(true)
    }

    override fun getDefaultViewType(viewType: Int) = super.getDefaultViewType(viewType)

    // Item changes fade in and out and animate their bounds.
    override fun getItemTransition(): Transition? {
        val fade = Fade()
        val changeBounds = ChangeBounds()

        return TransitionSet().apply {
            addTransition(fade).addTransition(changeBounds)
            // A set's 150 ms duration applies to both the fade and the bounds change.
            duration = 150
        }
    }
}
