/*
 * Builds a horizontal row of tappable items from an XML navigation resource named in the view's
 * attributes and tracks which item is selected. Each item is inflated from an item layout and gets
 * its icon, title and content description. Items are separated by weighted Space views and all
 * take the widest item's measured width. A tap sets selectedItem, which moves the selected state
 * between children through the id-to-index map and then calls an InverseBindingListener so data
 * binding can read the new value. NavigationXmlParser reads the item tags inside the first
 * navigation tag.
 */
package com.privebex.app.presentation.view

import android.content.Context
import android.content.res.XmlResourceParser
import android.util.AttributeSet
import android.util.SparseIntArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.databinding.StyleableIds
import com.privebex.app.R
import androidx.databinding.InverseBindingListener
import java.io.IOException
import java.util.LinkedList
import org.xmlpull.v1.XmlPullParserException
import timber.log.Timber

class BottomNavigationView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet), View.OnClickListener {

  /**
   * Maps each item's view id to its child index, counting spacers, so setItemSelectedState can
   * find the child.
   */
  private val viewIndexes = SparseIntArray()
  /**
   * -1 matches no entry in viewIndexes, so nothing is selected at first.
   */
  private var selectedItemId = -1
  private var itemLayoutId = 0
  private var selectedItemListener: InverseBindingListener? = null

  init {
    // the overridden setOrientation rejects any change
    super.setOrientation(HORIZONTAL)
    val themeAttributes = context.obtainStyledAttributes(
      attributeSet,
      StyleableIds.viewAttrs
    )
    val outValue = TypedValue()
    itemLayoutId = R.layout.bottom_navigation_item
    // If the styled attribute at this index is set, its resource replaces the default item layout.
    if (themeAttributes.getValue(
        6,
        outValue
      )
    ) itemLayoutId = outValue.resourceId

    // If this attribute is set, its XML resource supplies the items; a parse error is only logged,
    // so the bar stays without items.
    if (themeAttributes.getValue(
        13,
        outValue
      )
    ) {
      val resourceId = outValue.resourceId
      val navigationXmlParser = NavigationXmlParser()
      try {
        val navigationItemsXml = resources.getXml(resourceId)
        val collection = navigationXmlParser.run { navigationItemsXml.parseNavigationItems() }
        setNavigationItems(collection)
      } catch (e: XmlPullParserException) {
        Timber.e(e, "Failed to parse xml with id %s", resourceId)
      } catch (e: IOException) {
        Timber.e(e, "Failed to parse xml with id %s", resourceId)
      }
    }
    // Recycled only after both attribute reads are done.
    themeAttributes.recycle()
  }

  private fun setNavigationItems(items: Collection<NavigationItem>?) {
    removeAllViews()
    if (items.isNullOrEmpty()) return
    var index = 0
    var size = items.size
    val views = ArrayList<View>(items.size)
    var maxWidth = 0
    for (item in items) {
      val view = LayoutInflater.from(context)
        .inflate(itemLayoutId, this, false)
      view.findViewById<ImageView>(R.id.icon)?.let { icon ->
        icon.setImageDrawable(resources.getDrawable(item.iconResId, context.theme))
      }
      view.findViewById<TextView>(R.id.text_title)?.let { text ->
        text.text = resources.getString(item.titleResId)
      }
      view.contentDescription = resources.getString(item.contentDescriptionResId)
      view.id = item.id

      // Items wrap their content here; the width is overwritten once every item is measured.
      configureItemLayout(view, false)

      view.setOnClickListener(this)
      addView(view, index)
      views.add(view)
      viewIndexes.put(view.id, index)
      index++
      if ((1..size).contains(index + 1)) {//insert space
        val space = Space(context)
        configureItemLayout(space, true)
        addView(space, index)
        index++
        size++
      }
    }

    for (view in views) {
      // UNSPECIFIED specs give each item its natural width before any real layout pass.
      view.measure(
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
      )
      if (maxWidth < view.measuredWidth) {
        maxWidth = view.measuredWidth
      }
    }

    // Equal fixed widths keep the items the same size, and the weighted spacers share whatever
    // width is left.
    for (view in views) {
      val layoutParams = view.layoutParams as LinearLayout.LayoutParams
      layoutParams.width = maxWidth
    }
  }

  /**
   * Spacers pass true and get width 0 with weight 1, so they split the leftover space evenly;
   * items pass false, wrap their content and take none of it.
   */
  fun configureItemLayout(view: View, weight: Boolean) {
    val defaultLayoutParams = generateDefaultLayoutParams()
    defaultLayoutParams.width = if (weight) 0 else LayoutParams.WRAP_CONTENT
    defaultLayoutParams.height = LayoutParams.WRAP_CONTENT
    defaultLayoutParams.weight = if (weight) 1f else 0f
    view.layoutParams = defaultLayoutParams
  }

  /**
   * The row is fixed to horizontal; init reaches the real setter through super.
   */
  override fun setOrientation(orientation: Int) {
    throw UnsupportedOperationException("Not supported")
  }

  fun setSelectedItemBindingChangeListener(listener: InverseBindingListener?) {
    selectedItemListener = listener
  }

  private fun setItemSelectedState(itemId: Int, selected: Boolean) {
    // Ids with no child, including -1, are ignored.
    val index = viewIndexes.get(itemId, -1)
    if (index < 0) return
    getChildAt(index).isSelected = selected
  }

  var selectedItem: Int
    get() {
      return selectedItemId
    }
    set(itemId) {
      // Reselecting the same id still notifies the listener but changes no view state.
      if (selectedItemId == itemId) {
        // notify listeners about reselection
        selectedItemListener?.onChange()
        return
      }
      // The old item is cleared before the new one is marked.
      setItemSelectedState(selectedItemId, false)
      selectedItemId = itemId
      setItemSelectedState(selectedItemId, true)
      selectedItemListener?.onChange()
    }

  override fun onClick(view: View) {
    // An item's view id is the resource from its XML action attribute, so a tap selects that id.
    selectedItem = view.id
  }

  private class NavigationItem(
    val id: Int,
    @DrawableRes val iconResId: Int,
    @StringRes val titleResId: Int,
    @StringRes val contentDescriptionResId: Int
  )

  private class NavigationXmlParser {
    fun XmlResourceParser.parseNavigationItems(): List<NavigationItem> {
      // use closes the parser on return or on error. Events are scanned up to the first navigation
      // start tag, matched ignoring case, and only that tag's items are returned; an empty list is
      // returned if there is none.
      use { parser ->
        var eventType = parser.eventType
        while (eventType != XmlResourceParser.END_DOCUMENT) {
          if (eventType == XmlResourceParser.START_TAG &&
            NAVIGATION_TAG_NAME.equals(parser.name, ignoreCase = true)
          ) {
            return parser.readItems()
          }
          eventType = parser.next()
        }
      }
      return emptyList()
    }

    private fun XmlResourceParser.readItems(): List<NavigationItem> {
      val result = LinkedList<NavigationItem>()
      // Check that the current tag is the start tag
      require(XmlResourceParser.START_TAG, null, NAVIGATION_TAG_NAME)
      // Stops at the navigation tag's own end tag. Text and other events are passed over, and only
      // start tags are examined.
      while (next() != XmlResourceParser.END_TAG) {
        if (eventType != XmlResourceParser.START_TAG) continue
        if (ITEM_TAG_NAME.equals(name, ignoreCase = true)) {
          result += readItem()
        } else {
          check(eventType == XmlResourceParser.START_TAG)
          // Skips an unknown element together with everything nested in it: depth rises on each
          // nested start tag and falls on each end tag until its own end tag brings it to 0.
          var depth = 1
          while (depth != 0) {
            when (next()) {
              XmlResourceParser.END_TAG -> {
                depth--
              }
              XmlResourceParser.START_TAG -> {
                depth++
              }
            }
          }
        }
      }
      return result
    }

    private fun XmlResourceParser.readItem(): NavigationItem {
      // Check that the current tag is the start tag
      require(XmlResourceParser.START_TAG, null, ITEM_TAG_NAME)
      // Each missing attribute reads as -1.
      val id = getAttributeResourceValue(null, "action", -1)
      val iconRes = getAttributeResourceValue(null, "icon", -1)
      val titleRes = getAttributeResourceValue(null, "title", -1)
      val contentRes = getAttributeResourceValue(null, "contentDescription", -1)
      // nextTag skips only whitespace, so an item holding text or child tags makes it throw
      // XmlPullParserException, which init logs.
      nextTag()
      require(XmlResourceParser.END_TAG, null, ITEM_TAG_NAME)
      return NavigationItem(id, iconRes, titleRes, contentRes)
    }
  }

  companion object {
    const val NAVIGATION_TAG_NAME = "navigation"
    const val ITEM_TAG_NAME = "item"
  }
}
