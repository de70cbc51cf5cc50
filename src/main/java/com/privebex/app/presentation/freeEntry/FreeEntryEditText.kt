/*
 * Provides a multi-line EditText whose first line is styled as a bold 30-unit title over the rest
 * of the text. beforeTextChanged and onTextChanged compare each edit range with firstNewlineIndex,
 * the position of the first newline, and raise two flags, needsStyling and newlineInserted.
 * afterTextChanged then acts on those flags and resets them. It re-applies size and bold spans up
 * to the first newline and rebuilds the line-height span over the whole text. Callers may set both
 * flags before setText so that loaded text gets the same treatment.
 */
package com.privebex.app.presentation.freeEntry

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import app.presentation.text.CustomLineHeightSpan
import com.privebex.app.presentation.view.KeyboardTrackingEditText

class FreeEntryEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
): KeyboardTrackingEditText(context, attrs, 0) {

    init {
        // These flags keep the keyboard from switching to a full-screen extracted editor, so
        // editing always happens in this view.
        imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN
        // Declares multi-line text input to the keyboard so Enter inserts newlines, which split
        // the title from the body.
        setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_CLASS_TEXT)
    }

    /**
     * Set by the watcher callbacks or by a caller; consumed and reset in afterTextChanged.
     */
    var needsStyling = false
    var newlineInserted = false
    /**
     * Holds -1 when the text has no newline. It is refreshed at the end of onTextChanged, so
     * afterTextChanged reads the index in the new text.
     */
    private var firstNewlineIndex = -1

    /**
     * Sets the style for the whole view, as opposed to the per-range spans in afterTextChanged.
     * onTextCleared returns it to 18 and normal.
     */
    override fun applyStyle() {
        textSize = 30f
        setTypeface(null, Typeface.BOLD)
    }

    override fun onTextCleared() {
        textSize = 18f
        setTypeface(null, Typeface.NORMAL)
    }


    fun getFullText() = text?.toString()

    /**
     * Returns the text up to the first newline, or the whole text if there is none. For example,
     * "Walk\nfelt good" yields "Walk". Returns null when text is null.
     */
    fun getTitle() = text?.toString()?.substringBefore("\n")

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        super.beforeTextChanged(s, start, count, after)

        s?.let {
            // In beforeTextChanged this range is the old text about to be replaced. A newline in
            // it still sets newlineInserted, so CustomLineHeightSpan is rebuilt after deletions too.
            val insertedText = s.subSequence(start, start+count)
            if(insertedText.contains("\n")) {
                newlineInserted = true
            }

            // Typing into empty text, for example 'a' with after = 1, must create the title spans
            // from scratch.
            if (s.isEmpty() && after > 0) {
                //For text that previously did not have a newline character
                needsStyling = true
            } else {
                // When the replaced range covers the old first newline, the title boundary moves.
                // For example, deleting the newline at index 4 gives start 4 and count 1. For a
                // pure insertion (count 0) the range is empty, so onTextChanged decides instead.
                firstNewlineIndex =
                    s.indexOfFirst { it.toString() == "\n" }
                if (firstNewlineIndex != -1 && firstNewlineIndex in start until start + count) {
                    needsStyling = true
                }
            }
        }
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Here start to start + count is the newly inserted text.
        val insertedText = s.subSequence(start, start+count)
        if(insertedText.contains("\n")) {
            newlineInserted = true
        }
        // Finds the first newline at or after the edit start, in the new text.
        val newlineIndex = s.indexOf("\n", start)
        //For text that previously did not have a newline character
        if(firstNewlineIndex == -1 && newlineIndex != -1) {
            needsStyling=true
        } else if( newlineIndex  > -1 && s.indexOf("\n", start) <= firstNewlineIndex) {
            needsStyling=true
        }

        firstNewlineIndex =
            s.indexOfFirst { it.toString() == "\n" }
    }

    /** Forces paste to insert plain text */
    override fun onTextContextMenuItem(id: Int): Boolean {
        // pasteAsPlainText drops the formatting of the pasted content, so only this class's spans
        // style the text.
        val newId = when(id) {
            //paste as plain text
            android.R.id.paste -> android.R.id.pasteAsPlainText
            else -> id
        }
        return super.onTextContextMenuItem(newId)
    }

    override fun afterTextChanged(s: Editable) {
        if(needsStyling) {
            text?.let {
                val titleLength = it.length
                // Empty text gets no spans, but needsStyling is still cleared below.
                if(titleLength > 0) {
                    // With no newline, the whole text is the title.
                    if(firstNewlineIndex == -1) {
                        // The size is in dip, because the second argument is true.
                        val textSizeSpan = AbsoluteSizeSpan(30f.toInt(), true)
                        val boldSpan = StyleSpan(Typeface.BOLD)

                        // INCLUSIVE_INCLUSIVE spans grow when text is typed at either end, so
                        // continued typing keeps the title style.
                        it.setSpan(
                            textSizeSpan,
                            0,
                            titleLength,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        it.setSpan(
                            boldSpan,
                            0,
                            titleLength,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    } else {
                        // TODO: Is there a better way to handle removing spans?
                        text!!.getSpans(0, text!!.length, AbsoluteSizeSpan::class.java).forEach { span ->
                            text!!.removeSpan(span)
                        }
                        text!!.getSpans(0, text!!.length, StyleSpan::class.java).forEach { span ->
                            text!!.removeSpan(span)
                        }
                        // With the old spans gone, the title spans end at firstNewlineIndex in the
                        // new text. For "Walk\nfelt" that is 4, so only "Walk" is bold and large.
                        val textSizeSpan = AbsoluteSizeSpan(30f.toInt(), true)

                        val boldSpan = StyleSpan(Typeface.BOLD)

                        it.setSpan(
                            textSizeSpan,
                            0,
                            firstNewlineIndex,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        it.setSpan(
                            boldSpan,
                            0,
                            firstNewlineIndex,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                }
            }
            needsStyling=false
        }

        if(newlineInserted) {
            text?.let {
                // The old span is removed first, so exactly one CustomLineHeightSpan covers the whole
                // text.
                it.getSpans(0, it.length, CustomLineHeightSpan::class.java).forEach { span ->
                    it.removeSpan(span)
                }
                val newlineSpan = CustomLineHeightSpan(12)
                it.setSpan(
                    newlineSpan,
                    0,
                    it.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            newlineInserted=false
        }
    }
}
