/*
 * Runs a hint switch posted by KeyboardTrackingEditText: kind 0 restores the hint and its style,
 * kind 1 reapplies the text style and stashes and hides the hint.
 */
package com.privebex.app.presentation.view

class HintUpdater(private val kind: Int,private val editText: KeyboardTrackingEditText) : Runnable {
  override fun run() {
    when (kind) {
      0 -> {
        editText.applyStyle()
        editText.hint = editText.cachedHint
      }
      1 -> {
        editText.setTypefaceUntracked(editText.typeface, editText.textStyle)
        editText.cachedHint = editText.hint
        editText.hint = null
      }
      else -> throw NullPointerException()

    }
  }
}
