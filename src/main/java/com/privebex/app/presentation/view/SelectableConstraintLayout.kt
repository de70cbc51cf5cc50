package com.privebex.app.presentation.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding2.SelectableItemBinding
import app.common.core.ui.adapter.SelectableItemHolder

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
    // The listener must be a SelectableItemHolder whose binding is a SelectableItemBinding, or the
    // cast throws. isExpanded then follows the selected state.
    selectedStateListener?.let { listener ->
      ((listener as SelectableItemHolder).binding as SelectableItemBinding).viewModel?.let { vm ->
        vm.superskill.k()
        vm.isExpanded.V(selected)
      }
    }
  }

  interface SelectedStateListener
}
