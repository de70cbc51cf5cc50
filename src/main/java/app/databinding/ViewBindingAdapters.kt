/*
 * Data-binding adapters and view helpers that the binding layer calls with XML attribute values.
 * They set visibility, load and crop images, fill spinners and RecyclerViews, build templated or
 * linked text, and wire pager, focus and click listeners. Views carry state between calls through
 * tags. A spinner selection, or RecyclerView items and header, set before an adapter exists is
 * parked in a tag for later use. Listeners and runnables installed earlier are read back from tags
 * or a weak map so they can be removed before a replacement is added. Plain helpers for error
 * text, hex strings, text layout, word counts and time conversion sit alongside.
 */
@file:JvmName("ViewBindingAdapters")

package app.databinding

import android.content.Context
import android.content.res.Configuration
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.pageflow.CircleCropTransformation
import app.pageflow.ClickListenable
import app.pageflow.ColorizeTagHandler
import app.pageflow.ItemsUpdatable
import app.pageflow.ListSpinnerAdapter
import app.pageflow.Observer2
import app.pageflow.OnItemClickListener
import app.pageflow.SelectionListener
import app.pageflow.Subscribable
import app.card.adapter.CardAdapter
import app.card.adapter.ViewSelectionTracker
import app.ui.listeners.FocusChangeDelegate
import app.ui.listeners.ImageMatrixLayoutListener
import app.ui.listeners.PageChangeListener
import app.ui.listeners.PageScrollStateListener
import app.ui.listeners.PageScrolledListener
import app.ui.listeners.PageSelectedListener
import app.ui.listeners.RunnableClickListener
import app.ui.listeners.SpinnerSelectionListener
import app.presentation.text.ShowSoftInputRunnable
import app.presentation.text.UrlClickSpan
import app.util.result.Result
import com.privebex.app.R
import com.squareup.picasso.Picasso
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import timber.log.Timber
import java.util.MissingFormatArgumentException
import java.util.WeakHashMap
import java.lang.ref.WeakReference

@BindingAdapter("goneBy")
fun setGone(view: View, bool: Boolean) {
    // A true value makes the view visible, and false makes it GONE, so it takes no layout space.
    view.visibility = if (bool) View.VISIBLE else View.GONE
}

/**
 * Maps each ImageView to the layout listener last installed by addBottomCropListener; the map
 * holds neither the view nor the listener strongly.
 */
private val bottomCropListeners = WeakHashMap<ImageView, WeakReference<View.OnLayoutChangeListener>>()

private fun addBottomCropListener(view: ImageView, th: Float) {
    // Removes the listener from an earlier call for the same view before adding a new one, so
    // repeated bindings leave one ImageMatrixLayoutListener per view instead of a growing set.
    bottomCropListeners[view]?.get()?.let { view.removeOnLayoutChangeListener(it) }
    val listener = ImageMatrixLayoutListener(view, th)
    view.addOnLayoutChangeListener(listener)
    bottomCropListeners[view] = WeakReference<View.OnLayoutChangeListener>(listener)
}

/**
 * With requireAll false, omitted attributes arrive as 0, false and 0.0, so a missing defaultSrc
 * takes the 0 branch and a missing threshold becomes 0f.
 */
@BindingAdapter(value = ["defaultSrc", "circleCrop", "bottomCrop", "bottomCropThreshold"], requireAll = false)
fun loadImage(
    view: ImageView,
    @DrawableRes srcResId: Int,
    circleCrop: Boolean,
    bottomCrop: Boolean,
    threshold: Double,
) {
    val th = threshold.toFloat()
    // 0 means no resource: the current drawable is kept and only crop settings are recorded.
    // Otherwise the resource is loaded first and bottom crop is set up after it.
    when (srcResId) {
        0 -> {
            if (bottomCrop) {
                // The threshold is stored in a tag even when no drawable is present yet; matrix
                // scaling and the listener are only set up once a drawable exists.
                view.setTag(R.id.bottom_crop, th)
                val drawable = view.drawable
                if (drawable != null) {
                    view.scaleType = ImageView.ScaleType.MATRIX
                    addBottomCropListener(view, th)
                }
            }
            if (circleCrop) {
                // With no resource, circle crop only marks the view with a fresh tag object; no
                // transformation runs here.
                view.setTag(R.id.circle_crop, Any())
            }
        }
        else -> {
            if (circleCrop) {
                Picasso.get().load(srcResId).transform(CircleCropTransformation()).into(view)
            }
            else {
                val resources = view.context
                // AppCompatResources lets vector and themed drawables inflate on older API levels.
                val drawable = AppCompatResources.getDrawable(resources, srcResId)
                view.setImageDrawable(drawable)
            }
            if (bottomCrop) {
                view.scaleType = ImageView.ScaleType.MATRIX
                addBottomCropListener(view, th)
            }
        }
    }
}

@BindingAdapter("localRes")
fun setImageResource(view: ImageView, @DrawableRes srcId: Int) {
    // 0 is treated as no image and leaves the current drawable in place rather than clearing it.
    if (srcId != 0) {
        Picasso.get().load(srcId).into(view)
    }
}

@BindingAdapter("spinnerItems", "itemBindingVar", "layout", requireAll = true)
fun <T> Spinner.setItems(
    items: List<T>?,
    bindingVar: Int,
    @LayoutRes layoutId: Int,
) {
    // A null list gives an empty adapter, and the same layout serves both the closed spinner and
    // its drop-down rows.
    val list = items ?: emptyList()
    adapter = ListSpinnerAdapter(list, layoutId, layoutId)
    // A selection parked by setSelectedItem before there was a ListSpinnerAdapter is applied now.
    // It is then cleared so the next items change does not apply it again.
    getTag(R.id.spinnerItem)?.let { item ->
        setSelectedItem(item)
        setTag(R.id.spinnerItem, null)
    }
}

@BindingAdapter(value = ["itemsAndHeader", "header"], requireAll = false)
fun <T, H> setItemsAndHeader2(view: RecyclerView, items: Collection<T>?, header: H): Unit {
    // The header goes first. The items are then parked in a tag when no adapter exists, or
    // submitted to an ItemsUpdatable adapter; an adapter of any other type ignores the list.
    setHeader2(view, header)
    if (view.adapter == null) {
        view.setTag(R.id.adapterItems, items)
    }
    else {
        @Suppress("UNCHECKED_CAST") val updatable = view.adapter as? ItemsUpdatable<T?>
        updatable?.submitList(items)
    }
    // The click, long-click and selection hookups rerun on each call, so handlers stored in tags
    // earlier reach an adapter attached since.
    setTrackedClickHandler2<T>(view)
    setTrackedLongClickHandler2<T>(view)
    setTrackedSelectionTracker2<T>(view)
}

@BindingAdapter(value = ["spinnerItems", "spinnerLayout"], requireAll = false)
fun <T> inflateItems(
    viewGroup: ViewGroup,
    items: Collection<T>?,
    @LayoutRes layoutId: Int,
) {
    // Children are rebuilt from scratch on every call, and a null collection leaves the group
    // empty.
    viewGroup.removeAllViews()
    if (items == null) {
        return
    }
    val layoutInflater = LayoutInflater.from(viewGroup.context)
    for (item in items) {
        // attachToRoot is true, so each inflated row is added to the group in item order.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
                layoutInflater, layoutId, viewGroup, true)
        binding.setVariable(1, item)
    }
}

@BindingAdapter(value = ["templateRes", "templateText", "args", "parseArgHtml"], requireAll = false)
fun setTemplateText(view: TextView, resId: Int?, text: CharSequence?, args: List<*>?, parseHtml: Boolean?) {
    // templateText takes precedence over templateRes. Without args the text is set unchanged; with
    // args it is formatted, newlines become <br/>, and the result is parsed as HTML.
    val text = text ?: resId?.let { view.context.getText(it) }
    if (text != null && args != null) {
        val context = view.context
        val typed = TypedValue()
        context.theme.resolveAttribute(android.R.attr.colorAccent, typed, true)
        // Each non-null arg is wrapped in an accent tag that ColorizeTagHandler colours with the
        // theme's colorAccent, and null args are dropped. For example, ["3", null, "5"] becomes
        // ["<accent>3</accent>", "<accent>5</accent>"], which fill the placeholders in order.
        val localArgs: List<Any?> = if (parseHtml == true) args.mapNotNull {
            if (it != null) "<accent>$it</accent>" else null
        }
        else {
            args
        }
        // Too few args makes String.format throw MissingFormatArgumentException, which is logged,
        // and the raw template is used instead. Only that exception is handled here.
        val html = try {
            val format = String.format(text.toString(), *localArgs.toTypedArray().copyOf())
            val innerHtml = Regex("\n").replace(format, "<br/>")
            "<html>$innerHtml</html>"
        }
        catch (e: MissingFormatArgumentException) {
            Timber.w("Missing arguments for template %s / args: %s", text.toString(), args.toTypedArray().contentToString())
            // The fallback skips the <br/> conversion and the html wrapper, but it still passes
            // through Html.fromHtml below.
            text.toString()
        }
        val tagHandler = ColorizeTagHandler(color = typed.data)
        // API 24 and up uses FROM_HTML_MODE_COMPACT; older versions take the legacy overload. Both
        // get the same tag handler.
        view.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                    html, Html.FROM_HTML_MODE_COMPACT, null, tagHandler) else Html.fromHtml(html, null, tagHandler)
    }
    else {
        view.text = text
    }
}

@BindingAdapter("linkText", "linkUrl")
fun setLinkText(view: TextView, text: CharSequence, url: CharSequence) {
    view.isClickable = true
    // Setting the movement method before the text makes TextView store its text as a Spannable.
    // The cast below depends on that, and the spans are edited on the view's own copy.
    view.movementMethod = LinkMovementMethod.getInstance()
    // The text and url are placed into a single anchor that is parsed as HTML, and
    // LinkMovementMethod delivers taps to the span that replaces the URLSpan.
    val html = "<a href='${url}'>$text</a>"
    view.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
            html, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(html)
    val spannable = view.text as Spannable
    // Replace the default URL spans with the app's own click span.
    for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        spannable.removeSpan(span)
        val newSpan = UrlClickSpan(span.url)
        spannable.setSpan(newSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}

@BindingAdapter(value = ["focusChangeListener"])
fun setFocusChangeListener(view: EditText, listener: View.OnFocusChangeListener?) {
    // A null listener clears the focus listener; any other listener is wrapped in
    // FocusChangeDelegate together with the EditText.
    view.onFocusChangeListener = listener?.let {
        FocusChangeDelegate(it, view)
    }
}

@BindingAdapter("desaturated")
fun setDesaturated(view: ImageView, desaturate: Boolean) {
    // Desaturating installs a grey colour matrix and records that exact filter in a tag. Turning
    // it off clears the view's filter only if it is still that object, so a filter set elsewhere
    // in the meantime stays.
    if (desaturate) {
        val context = view.context
        val cm = ColorMatrix()
        cm.setSaturation(0f)
        // Darken the colours when the night theme is active.
        val nightModeFlag = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val tr = if (nightModeFlag == Configuration.UI_MODE_NIGHT_YES) -42f else 0f
        // Slightly raise red and lower blue, then apply the shift to each colour channel.
        cm.postConcat(ColorMatrix(
                floatArrayOf(1.01f, 0f, 0f, 0f, tr,
                        0f, 1.0f, 0f, 0f, tr,
                        0f, 0f, .966f, 0f, tr,
                        0f, 0f, 0f, 1f, 0f)))
        // postConcat applies the tint after the saturation step. In night mode a grey of 128 ends
        // at about 87 red, 86 green and 82 blue, with alpha unchanged.
        val cf = ColorMatrixColorFilter(cm)
        view.colorFilter = cf
        view.setTag(R.id.desaturateColorFilter, cf)
    }
    else {
        val saved = view.getTag(R.id.desaturateColorFilter) as? ColorFilter
        val current = view.colorFilter
        if (current == saved) {
            view.clearColorFilter()
        }
        // The tag is dropped whether or not the filter was cleared.
        view.setTag(R.id.desaturateColorFilter, null)
    }
}

@BindingAdapter("headerView")
fun <T> setHeader2(view: RecyclerView, header: T?) {
    // Without an adapter the header is parked in a tag. With one, it goes through
    // SelectionListener.onSelected, and an adapter of any other type only logs a warning.
    val adapter = view.adapter
    if (adapter == null) {
        // Save header to set later
        view.setTag(R.id.adapterHeader, header)
        return
    }
    @Suppress("UNCHECKED_CAST")
    val haveHeader = adapter as? SelectionListener<T?> ?: run<SelectionListener<T?>> {
        Timber.w("setHeader() rv: ${view.hashCode()} Attempting to bind header to an adapter that does not implement ${SelectionListener::class.java.name}")
        return
    }
    haveHeader.onSelected(header)
}

@BindingAdapter(
        value = ["onPageScrolled", "onPageScrollStateChanged", "onPageSelected", "onPageChangeAttrChanged"],
        requireAll = false,
)
fun setOnPageChangeListener(
    pager: ViewPager,
    scrolledListener: PageScrolledListener?,
    scrollStateListener: PageScrollStateListener?,
    selectedListener: PageSelectedListener?,
    listener: InverseBindingListener?,
) {
    // A new PageChangeListener is built on each call when any of the four arguments is set. With
    // none set, internal is null and the previous listener is only removed.
    val internal = if (scrolledListener != null || scrollStateListener != null || selectedListener != null || listener != null) {
        PageChangeListener(scrolledListener, scrollStateListener, listener, selectedListener)
    }
    else {
        null
    }
    // Reading the previous listener from the tag before overwriting it lets each rebind remove the
    // listener it added, so pager callbacks are not doubled.
    val previous = pager.getTag(R.id.page_change_listener)
    pager.setTag(R.id.page_change_listener, internal)
    (previous as ViewPager.OnPageChangeListener?)?.let {
        pager.removeOnPageChangeListener(it)
    }
    internal?.let {
        pager.addOnPageChangeListener(it)
    }
}

@InverseBindingAdapter(
        attribute = "onSelected",
        event = "onSelectedAttrChanged",
)
/**
 * T is erased, so the as? cast is not checked at runtime. Null comes back only when nothing is
 * selected, and a wrong type surfaces where the caller uses the value.
 */
fun <T> Spinner.obtainSelectedItem(): T? {
    val selectedItem = selectedItem
    @Suppress("UNCHECKED_CAST")
    return selectedItem as? T
}

@BindingAdapter("android:visibility")
fun setInvisible(view: View, visibility: Boolean) {
    // false makes the view INVISIBLE, so it keeps its layout space, unlike goneBy.
    view.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
}

@BindingAdapter("android:enabled")
fun setEnabled(view: View, enabled: Boolean) {
    view.isEnabled = enabled
}

@BindingAdapter("onClick")
fun setOnClickHandler(view: View, runnable: Runnable?) {
    // A null runnable passes null to setOnClickListener, which clears the click listener.
    val listener = runnable?.let {
        RunnableClickListener(runnable)
    }
    view.setOnClickListener(listener)
}

@BindingAdapter("selectedItem")
fun <T> Spinner.setSelectedItem(item: T) {
    (adapter as? ListSpinnerAdapter<*>) ?: run<ListSpinnerAdapter<*>?> {
        // Keep the item until the adapter is set.
        setTag(R.id.spinnerItem, item)
        return
    }
    // indexOf compares with equals; an item missing from the list gives -1, which is passed to
    // setSelection as is.
    @Suppress("UNCHECKED_CAST") val itemIndex = (adapter as ListSpinnerAdapter<T>).items.indexOf(item)
    // Select the item without animation.
    setSelection(itemIndex, false)
    // Store the selected index as the view's tag.
    setTag(itemIndex)
}

fun View.showSoftInput() {
    // The show request is posted rather than run at once. The runnable is kept in a tag so a later
    // showSoftInput or hideSoftInput can cancel it before it runs.
    val runnable = ShowSoftInputRunnable(this)
    // Replace any pending runnable before posting the new one.
    val previous = getTag(R.id.runnable)
    setTag(R.id.runnable, runnable)
    removeCallbacks(previous as ShowSoftInputRunnable?)
    post(runnable)
}

fun View.hideSoftInput() {
    // A pending show is cancelled first so it cannot reopen the keyboard after this hides it. If
    // the input service is unavailable, nothing is hidden.
    val previous = getTag(R.id.runnable)
    setTag(R.id.runnable, null)
    removeCallbacks(previous as Runnable?)
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Codes 0 to 11 map to user-facing messages; any other code throws IllegalArgumentException.
 */
fun getErrorMessage(code: Int): String = when (code) {
    0 -> "Unknown error"
    1 -> "No internet connection"
    2 -> "Play Services update cancelled"
    3 -> "Developer error"
    4 -> "Provider error"
    5 -> "User account merge conflict"
    6 -> "You are are attempting to sign in a different email than previously provided"
    7 -> "You are are attempting to sign in with an invalid email link"
    8 -> "You must open the email link on the same device."
    9 -> "Please enter your email to continue signing in"
    10 -> "You must determine if you want to continue linking or complete the sign in"
    11 -> "The session associated with this sign-in request has either expired or was cleared"
    else -> throw IllegalArgumentException("Unknown code: $code")
}

fun bytesToHex(bytes: ByteArray): String {
    val buffer = StringBuffer()
    for (b in bytes) {
        // Each byte becomes two lowercase hex digits. A negative byte is formatted as its unsigned
        // value, so -1 gives "ff" and 10 gives "0a". An empty array gives "".
        buffer.append(String.format("%02x", b))
    }
    return buffer.toString()
}

/**
 * StaticLayout.Builder exists from API 23 onward, so callers must be on 23 or higher; the whole
 * text is laid out at the given width.
 */
fun buildStaticLayout(text: CharSequence, textPaint: TextPaint, width: Int) =
    StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width).build()

@Suppress("UNCHECKED_CAST")
fun <T> setTrackedSelectionTracker2(view: RecyclerView) {
    // Non-CardAdapter or absent adapters only log a warning. Otherwise the tracker from the tag is
    // set, or null when the tag is empty, and it receives the adapter's multiSelection flag.
    val adapter = view.adapter as? CardAdapter<T>
    if (adapter == null) {
        Timber.w("Cannot set selection listener to adapter $adapter")
        return
    }
    val tracker = view.getTag(R.id.selectionTracker) as ViewSelectionTracker<T>?
    adapter.selectionTracker = tracker
    // Copy the adapter's multi-selection flag to the tracker.
    if (tracker != null) {
        tracker.multiSelection = adapter.multiSelection
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> setTrackedLongClickHandler2(view: RecyclerView) {
    // The adapter is subscribed to the handler from the itemLongClickHandler tag, which may be
    // null; adapters that are not Subscribable log a warning and return.
    val adapter = (view.adapter as? Subscribable<T>) ?: run {
        Timber.w("Cannot set click handler on ${view.hashCode()} - adapter is null or does not implement ${Subscribable::class.java.name}")
        return
    }
    val handler = view.getTag(R.id.itemLongClickHandler) as Observer2<T?>?
    adapter.subscribe(handler)
}

@Suppress("UNCHECKED_CAST")
fun <T> setItemClickHandler2(view: RecyclerView, handler: OnItemClickListener<in T>?) {
    view.getTag(R.id.item_click_handler)
    // The handler is kept in a tag so that, with no adapter yet, a later setItemsAndHeader2 can
    // still apply it through setTrackedClickHandler2.
    view.setTag(R.id.item_click_handler, handler)
    setTrackedClickHandler2<T>(view)
}

@Suppress("UNCHECKED_CAST")
fun <T> setTrackedClickHandler2(view: RecyclerView) {
    // Unlike the selection and long-click setters, an adapter that is not ClickListenable returns
    // without logging.
    val adapter = (view.adapter as? ClickListenable<T>) ?: return
    val handler = view.getTag(R.id.item_click_handler) as OnItemClickListener<T?>?
    adapter.setOnItemClickListener(handler)
}

fun Spinner.setInverseBindingListener(listener: InverseBindingListener?) {
    // Null clears the item-selected listener. Otherwise SpinnerSelectionListener replaces any
    // listener set before, because a Spinner holds only one.
    if (listener == null) {
        onItemSelectedListener = null
    }
    else {
        onItemSelectedListener = SpinnerSelectionListener(this, listener)
    }
}

/**
 * Splits on runs of whitespace after trimming, so "  a  b " counts 2. A blank string still counts
 * 1, because splitting "" yields one empty element.
 */
fun String.wordCount() = trim().split("\\s+".toRegex()).size

/**
 * The date-time is read as wall-clock time in the system default zone. Switching to UTC keeps the
 * same instant, so the millis depend only on that default zone.
 */
fun LocalDateTime.toMillis(): Long = atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of(
        "UTC")).toInstant().toEpochMilli()

/**
 * Empty and Item holding null both give null, so callers can't tell them apart.
 */
fun <T> Result<T>.valueOrNull(): T? = when (this) {
    is Result.Item -> value
    is Result.Empty -> null
}

/**
 * Like Spinner.setItems, with a separate layout for the drop-down rows. A selection parked before
 * the adapter existed is applied and cleared.
 */
@BindingAdapter("spinnerItems", "layout", "dropDownLayout", requireAll = true)
fun <T> setSpinnerItems(
    spinner: Spinner,
    items: List<T>?,
    @LayoutRes layoutId: Int,
    @LayoutRes dropDownLayoutId: Int,
) {
    spinner.adapter = ListSpinnerAdapter(items ?: emptyList(), layoutId, dropDownLayoutId)
    // The adapter is set first, so setSelectedItem finds it and selects the item instead of
    // parking it again.
    spinner.getTag(R.id.spinnerItem)?.let { item ->
        spinner.setSelectedItem(item)
        spinner.setTag(R.id.spinnerItem, null)
    }
}

// gwizard: styles of the superskill selection items (SelectableItemBinding)

/**
 * A selected item's image is shown at full opacity; otherwise it is dimmed.
 */
@BindingAdapter("selectedStyle")
fun setSelectedStyle(view: com.privebex.app.presentation.LayeredBackgroundImageView, selected: Boolean) {
    // View alpha applies to the whole view, background included.
    view.alpha = if (selected) 1f else 0.5f
}

/**
 * An unselected item's image is desaturated; the view filters only the image, not its background.
 */
@BindingAdapter("unselectedStyle")
fun setUnselectedStyle(view: com.privebex.app.presentation.LayeredBackgroundImageView, unselected: Boolean) {
    // This goes through setDesaturated, so clearing unselected removes the filter only if it is
    // still the one that adapter set.
    setDesaturated(view, unselected)
}

/**
 * Highlighted text is drawn bold in the view's own typeface family.
 */
@BindingAdapter("highlighted")
fun setHighlighted(view: TextView, highlighted: Boolean) {
    // A null view typeface falls back to the default family. Switching back to NORMAL also drops
    // any italic style the typeface had.
    view.typeface = android.graphics.Typeface.create(view.typeface, if (highlighted) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
}
