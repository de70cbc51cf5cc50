/*
 * Passes each mapped list of value sets to the view model. The saved state is handed over only on
 * the first emission while the shared flag is set; the flag is then cleared so later updates pass
 * null.
 */
package app.pellevo.list

import app.presentation.insights.ValueSetItem
import com.privebex.app.presentation.pellevo.PellevoViewModel
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class ValueSetsConsumer(

	private val viewModel: PellevoViewModel,
	private val loadingFlag: Ref.BooleanRef,
	private val initialState: PellevoViewModel.State?
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        val values = t as List<ValueSetItem>
        if (loadingFlag.element) {
            viewModel.updateValueSets(values, initialState)
            loadingFlag.element = false
        }
        else {
            viewModel.updateValueSets(values, null)
        }
    }
}
