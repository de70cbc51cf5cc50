package app.home.daily

import app.pellevo.list.ValueSetSection
import io.reactivex.functions.Consumer

class ItemsConsumer(private val viewModel: HomeViewModel) : Consumer<List<ValueSetSection>> {
    /**
     * Every emitted list is forwarded as is, including an empty one.
     */
    override fun accept(t: List<ValueSetSection>) {
        viewModel.updateTopics(t)
    }
}
