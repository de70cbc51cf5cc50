/*
 * Provides an EditText that shows its hint in a separate typeface style, hides the hint while it
 * holds text and reports when the keyboard is dismissed. It watches its own text: deleting all of
 * it or typing into it when empty posts a HintUpdater, which swaps the hint in or out of
 * cachedHint and switches between hintStyle and textStyle. Editor actions go first to a listener
 * set from outside. A Done action that listener does not consume, or a Back key release, calls
 * keyboardClosedListener.
 */
package com.privebex.app.presentation.view

import android.content.Context
import android.graphics.Typeface
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.databinding.StyleableIds
import androidx.appcompat.widget.AppCompatEditText

open class KeyboardTrackingEditText @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet?,
  defStyle: Int = 0
) : AppCompatEditText(context, attributeSet, defStyle),
  TextView.OnEditorActionListener,
  TextWatcher {
  /**
   * Style for typed text. setTypeface records it, but setTypefaceUntracked and applyStyle bypass
   * that, so the hint style never overwrites it.
   */
  internal var textStyle = 0
  private var hintStyle = 0
  internal var cachedHint: CharSequence? = null
  private var keepHint: Boolean = false
  private var editorActionListener: OnEditorActionListener? = null
  private var keyboardClosedListener: KeyboardClosedListener? = null

  init {
    val typedArray = context.obtainStyledAttributes(
      attributeSet,
      StyleableIds.themeAttrs, defStyle, 0
    )
    textStyle = typedArray.getInteger(0, -1)
    // -1 means the attribute is absent, so the current typeface's style is used, or NORMAL when
    // there is no typeface.
    if (textStyle == -1) textStyle = typeface?.style ?: Typeface.NORMAL

    // Values 0 to 3 pick a Typeface style; anything else, including a missing value, reuses
    // textStyle.
    hintStyle = when (typedArray.getInteger(2, -1)) {
      0 -> Typeface.NORMAL
      1 -> Typeface.BOLD
      2 -> Typeface.ITALIC
      3 -> Typeface.BOLD_ITALIC
      else -> textStyle
    }

    // When set, the keyboard shows a Done action without extract or fullscreen UI and capitalizes
    // sentences.
    if (typedArray.getBoolean(3, false)) {
      imeOptions = EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_EXTRACT_UI or
          EditorInfo.IME_FLAG_NO_FULLSCREEN
      setRawInputType(
        InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
      )
    }

    keepHint = typedArray.getBoolean(1, true)
    typedArray.recycle()
    // Calling super registers this view as the real listener; the overridden setter only stores an
    // outside listener for onEditorAction to call.
    super.setOnEditorActionListener(this)
    addTextChangedListener(this)

    // Starts in the right state: empty text shows the hint in hint style, and text present stashes
    // the hint.
    if (text.isNullOrEmpty()) {
      applyStyle()
    } else {
      cachedHint = hint
      hint = null
    }
  }

  open fun applyStyle() {
    super.setTypeface(
      if (typeface == null) Typeface.defaultFromStyle(hintStyle)
      else Typeface.create(typeface, hintStyle), hintStyle
    )
  }

  override fun setTypeface(tf: Typeface?, style: Int) {
    super.setTypeface(tf, style)
    textStyle = style
  }

  // applies the typeface without remembering the style as the text style
  internal fun setTypefaceUntracked(tf: Typeface?, style: Int) {
    super.setTypeface(tf, style)
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    // Matches a change that removes the whole text. Backspacing the last char of "a" gives start
    // 0, count 1 = length, after 0, so the hint comes back after the change.
    if (s != null && s.isNotEmpty() && count == s.length && start == 0 && after == 0) {
      post(HintUpdater(0, this))
    } else if (s != null && s.isEmpty() && after > 0) {
      onTextCleared()
      post(HintUpdater(1, this))
    }
  }

  override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
    val onEditorAction = editorActionListener?.onEditorAction(view, actionId, event) ?: false
    // Done counts as closing the keyboard only when the outside listener did not handle it.
    if (actionId == EditorInfo.IME_ACTION_DONE && !onEditorAction) {
      keyboardClosedListener?.onKeyboardClosed()
    }
    return onEditorAction
  }

  override fun afterTextChanged(s: Editable) {}

  protected open fun onTextCleared() {}//place for override

  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

  override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
    if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
      keyboardClosedListener?.onKeyboardClosed()
    }
    return super.onKeyPreIme(keyCode, event)
  }

  override fun onRestoreInstanceState(state: Parcelable) {
    // When keepHint is false, the saved state is replaced by the view's current state, so
    // restoring changes nothing.
    super.onRestoreInstanceState(
      if (!keepHint) {
        onSaveInstanceState()
      } else {
        state
      }
    )
  }

  fun setCachedHint(cachedHint: CharSequence?) {
    this.cachedHint = cachedHint
    // With text present, the new hint is only cached until the text is cleared.
    if (text.isNullOrEmpty()) {
      hint = cachedHint
      applyStyle()
    } else hint = null

    post(object : Runnable {
      override fun run() {
        requestLayout()
        invalidate()
      }
    })
  }

  override fun setOnEditorActionListener(listener: OnEditorActionListener) {
    this.editorActionListener = listener
  }

  fun setKeyboardClosedListener(keyboardClosedListener: KeyboardClosedListener?) {
    this.keyboardClosedListener = keyboardClosedListener
  }

  interface KeyboardClosedListener {
    fun onKeyboardClosed()
  }

}
