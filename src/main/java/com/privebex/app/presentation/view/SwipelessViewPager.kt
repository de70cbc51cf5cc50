/*
 * Acts as a ViewPager that ignores user swipes and key paging unless setSwipeEnabled(true), while
 * pages can still be set from code. It observes the current adapter's data set and tells an
 * optional listener of each change. The first setCurrentItem after a change jumps without
 * animation.
 */
package com.privebex.app.presentation.view

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.PagerAdapter

class SwipelessViewPager(
  context: Context,
  attributeSet: AttributeSet?
) : ViewPager(context, attributeSet) {
  private var swipeEnabled = false
  private var dataChanged = false
  private var dataSetChangedListener: DataSetChangedListener? = null
  private val dataSetObserver = object : DataSetObserver() {
    override fun onChanged() {
      dataChanged = true
      dataSetChangedListener?.onDataSetChanged()
    }
  }

  interface DataSetChangedListener {
    fun onDataSetChanged()
  }

  fun setDataSetChangedListener(listener: DataSetChangedListener?) {
    dataSetChangedListener = listener
  }

  override fun setCurrentItem(item: Int) {
    // The flag resets after one jump, so later page changes go through the inherited one-argument
    // setCurrentItem again.
    if (dataChanged) {
      // jump without smooth scrolling right after the data set changed
      super.setCurrentItem(item, false)
      dataChanged = false
    } else {
      super.setCurrentItem(item)
    }
  }

  override fun setAdapter(adapter: PagerAdapter?) {
    // Moves the observer from the old adapter to the new one, so only the current adapter reports
    // changes.
    getAdapter()?.unregisterDataSetObserver(dataSetObserver)
    super.setAdapter(adapter)
    adapter?.registerDataSetObserver(dataSetObserver)
  }

  fun setSwipeEnabled(enabled: Boolean) {
    swipeEnabled = enabled
  }

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    // Returning false here leaves touches unconsumed, so they reach other views.
    return swipeEnabled && super.onInterceptTouchEvent(ev)
  }

  override fun onTouchEvent(ev: MotionEvent): Boolean {
    return swipeEnabled && super.onTouchEvent(ev)
  }

  override fun executeKeyEvent(event: KeyEvent): Boolean {
    return swipeEnabled && super.executeKeyEvent(event)
  }
}
