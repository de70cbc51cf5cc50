/*
 * Adapter for the detail list that maps each MelroMexItem subtype to its row layout and reports
 * the size of every submitted list. GuideScrollObserver watches itemsUpdated to scroll once
 * content exists.
 */
package app.melromex

import app.card.adapter.DecoratedRecyclerViewAdapter
import com.privebex.app.R
import com.privebex.app.presentation.melromex.MelroMexViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class MelroMexAdapter : DecoratedRecyclerViewAdapter<MelroMexViewModel, MelroMexItem, MelroMexViewModel>(
        -1,
        R.layout.behavior_details_header
) {

    private val itemsUpdatedSubject: PublishSubject<Int> = PublishSubject.create()
    val itemsUpdated: Observable<Int> = itemsUpdatedSubject.hide()

    override fun submitList(list: Collection<MelroMexItem>?) {
        super.submitList(list)
        // A null list is reported as 0, so observers still get an update.
        itemsUpdatedSubject.onNext(list?.size ?: 0)
    }

    /**
     * No row responds to clicks through the adapter.
     */
    override fun isClickable(position: Int): Boolean = false

    override fun getDefaultViewType(position: Int): Int {
        // InsightItemViewModel is an EditableItemViewModel, so it gets the editable row layout;
        // any unmatched item yields -1.
        return when (getItem(position)) {
            is DetailHeaderItem -> R.layout.behavior_details_detail_header_list_item
            is EditableItemViewModel -> R.layout.behavior_details_detail_list_item
            is InsightFooterViewModel -> R.layout.behavior_details_detail_footer_list_item
            else -> -1
        }
    }
}
