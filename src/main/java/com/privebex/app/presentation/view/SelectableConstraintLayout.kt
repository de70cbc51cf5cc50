package com.privebex.app.presentation.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding2.SelectableItemBinding
import com.privebex.app.databinding.listener.SelectionListener

class SelectableConstraintLayout @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet?
):ConstraintLayout(context,attributeSet) {

  private var selectedStateListener:SelectedStateListener? = null

  fun setOnSelectedStateChangedListener(listener:SelectedStateListener?){
    selectedStateListener = listener
  }

  override fun setSelected(selected: Boolean) {
    super.setSelected(selected)
    // The listener must be a SelectionListener whose binding is a SelectableItemBinding, or the
    // cast throws. isExpanded then follows the selected state.
    selectedStateListener?.let { listener ->
      ((listener as SelectionListener).binding as SelectableItemBinding).viewModel?.let { vm ->
        vm.isExpanded.set(selected)
      }
    }
  }

  interface SelectedStateListener
}
