package app.ui.listeners

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.databinding.InverseBindingListener

/**
 * Listens for selection changes on a [Spinner] and invokes the provided [onSelectionChanged]
 * callback when the selected item differs from the previously stored tag.
 *
 * @property spinner The Spinner whose selection changes are being observed.
 * @property onSelectionChanged Callback invoked when user changes the selection.
 */
class SpinnerSelectionListener(
    private val spinner: Spinner,
    private val onSelectionChanged: InverseBindingListener
) : AdapterView.OnItemSelectedListener {

    /**
     * The tag is compared with a boxed Int. A tag of any other type never matches, so every
     * selection notifies.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Only emit if the selection actually changed compared to the stored tag.
        if (spinner.tag != position) {
            onSelectionChanged.onChange()
        }
    }

    /**
     * Clearing the selection sends nothing to the binding.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
