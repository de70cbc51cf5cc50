/*
 * Passes each mapped SuperskillItem list to HomeViewModel.updateTopics as the last step of
 * HomeFragment's main pipeline.
 */
package app.home.daily

import com.privebex.app.presentation.model.SuperskillItem
import io.reactivex.functions.Consumer

class ItemsConsumer(private val viewModel: HomeViewModel) : Consumer<List<SuperskillItem>> {
    override fun accept(t: List<SuperskillItem>) {
        viewModel.updateTopics(t)
    }
}
