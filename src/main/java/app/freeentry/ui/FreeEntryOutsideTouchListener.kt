package app.freeentry.ui

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import app.databinding.hideSoftInput
import com.privebex.app.presentation.freeEntry.FreeEntryViewModel

/**
 * Touch listener for free entry that detects taps outside the EditText.
 *
 * While a save is in progress, touches are consumed. When an EditText has focus and
 * the user taps outside the EditText and the toolbar buttons, this listener will:
 * 1. Call [FreeEntryViewModel.saveIfNeeded] with its defaults
 * 2. Move focus to the touched view
 * 3. Hide the keyboard
 *
 * The touch itself is not consumed in that case.
 */
class FreeEntryOutsideTouchListener(private val viewModel: FreeEntryViewModel) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only ACTION_DOWN is inspected; every other action passes through unconsumed.
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (viewModel.isSaving) {
                // Consuming the touch blocks all interaction until the save finishes.
                return true
            }
            if (viewModel.binding.root.findFocus() !is EditText) {
                return false
            }

            // Shared by every view below; getLocationOnScreen overwrites it on each call.
            val location = IntArray(2)
            // Bounds are in screen coordinates to match rawX and rawY, which do not depend on the
            // touched view's position.
            val outsideTouch = sequenceOf<View>(
                viewModel.binding.editText,
                viewModel.binding.baseBinding.backButton,
                viewModel.binding.baseBinding.nextButton
            )
                .map { childView ->
                    childView.getLocationOnScreen(location)
                    Rect(
                        location[0], location[1],
                        location[0] + childView.width, location[1] + childView.height
                    )
                }
                .none { it.contains(Math.round(event.rawX), Math.round(event.rawY)) }

            // A tap inside the EditText or either toolbar button saves nothing and keeps focus
            // where it is.
            if (outsideTouch) {
                viewModel.saveIfNeeded()
                // Focus leaves the EditText before the keyboard is hidden.
                v.requestFocus()
                v.hideSoftInput()
            }
        }

        return false
    }
}
