/*
 * Shows a swipeable pager of superskills for one value, backed by a JalneRexViewModel that gets
 * the launch parameters and any saved selection. The two ids come from the launch intent or,
 * failing that, the saved instance state, and are handed to the view model together with the saved
 * state. After data binding inflates the layout, the pager and its page-change callback are set up
 * and the view model is bound. Navigation requests come from the view model's request stream; two
 * actions leave this screen by starting another activity and finishing. On save, the view model's
 * current ids are written so a recreated activity reopens on the same item.
 */
package com.privebex.app.presentation.jalnerex

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.databinding2.JalneRexBinding
import app.jalnerex.SuperskillListAdapter
import app.jalnerex.SuperskillVisibilityConsumer
import app.pageflow.NavigationRequest
import app.ui.dialog.BottomSheetDialogController
import com.privebex.app.R
import com.privebex.app.presentation.MainActivity
import com.privebex.app.presentation.base.BaseActivity
import com.privebex.app.presentation.model.WizardConfig
import com.privebex.app.presentation.wizard.superskill.SuperskillWizardActivity
import io.reactivex.Observable
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf

class JalneRexActivity : BaseActivity() {
  override fun getScreenName() = "JalneRex"

  companion object {
    /**
     * The extra must hold a Serializable Pair; its first and second go to the view model's factory
     * ahead of the saved state.
     */
    val EXTRA_PARAM_VALUE = JalneRexActivity::class.java.toString() + ".param.value"
    private val VIEW_MODEL_STATE_KEY = JalneRexActivity::class.java.toString() +
        ".key.viewModelState"
  }

  lateinit var viewModel: JalneRexViewModel
  val eventBus: BottomSheetDialogController = BottomSheetDialogController()
  private lateinit var binding: JalneRexBinding

  override fun handleNavigationRequest(navigationRequest: NavigationRequest): Boolean {
    return when (navigationRequest.action) {
      // Action 2 restarts MainActivity with argument 2 and closes this screen; returning true
      // marks the request as handled.
      2 -> {
        startActivity(MainActivity.createIntent(this, 2))
        finish()
        true
      }
      16 -> {
        // The cast is unchecked, so a payload that is not a WizardConfig throws ClassCastException
        // here.
        val config = navigationRequest.payload as WizardConfig
        val wizardIntent = Intent(this, SuperskillWizardActivity::class.java)
        wizardIntent.putExtra(SuperskillWizardActivity.CONFIG_KEY, config)
        startActivity(wizardIntent)
        finish()
        true
      }
      else -> {
        // Any other action is reported as not handled by this activity.
        false
      }
    }
  }

  /**
   * The getter reads the lateinit viewModel, so it throws if accessed before onCreate assigns it.
   */
  override val navigationSource: Observable<NavigationRequest>
    get() = viewModel.requests

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val parameter = savedInstanceState?.getSerializable(EXTRA_PARAM_VALUE) as? Pair<*, *>
    // The intent extra wins over the saved state whenever the intent carries the key.
    val params = if (intent != null && intent.hasExtra(EXTRA_PARAM_VALUE))
      intent.getSerializableExtra(EXTRA_PARAM_VALUE) as? Pair<*, *>
    else parameter
    // Throws IllegalArgumentException when neither source yields a Pair.
    requireNotNull(params) { "Missing goal parameter!" }

    // Null on a first launch, so the view model falls back to the ids in params.
    val state: JalneRexViewModel.State? =
        savedInstanceState?.getSerializable(VIEW_MODEL_STATE_KEY) as? JalneRexViewModel.State

    viewModel = lifecycleScope.getViewModel(
        this,
        JalneRexViewModel::class,
        null
    ) {
      // Parameter order matters: first id, second id, then the optional saved state.
      parametersOf(params.first, params.second, state)
    }

    val consumer = SuperskillVisibilityConsumer(this@JalneRexActivity)
    viewModel.navigationEvents.observe(this@JalneRexActivity,
        consumer)

    binding = DataBindingUtil.setContentView(this,
        R.layout.superskill_details_activity)

    val pager = binding.pager
    pager.adapter = SuperskillListAdapter()

    pager.setPageTransformer(MarginPageTransformer(0))
    // The callback reads binding only when the pager scrolls, which happens after binding is
    // assigned below.
    pager.registerOnPageChangeCallback(pageChangeListener)

    binding.setViewModel(viewModel)
    // Applies the bound values now instead of on the next frame.
    binding.executePendingBindings()
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Only the two ids are saved; superskillId follows the selected page through the view model's
    // selectedIndex callback.
    outState.putSerializable(VIEW_MODEL_STATE_KEY,
        JalneRexViewModel.State(viewModel.valueId,
            viewModel.superskillId)
    )
  }

  // When a swipe starts, the current page is scrolled back to the top once and the shared
  // background is shown again.
  private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
    // Stays false for the rest of one drag and settle, and is reset only when the pager returns to
    // idle.
    var needsFix = true
    override fun onPageScrollStateChanged(state: Int) {
      // Dragging and settling are both non-idle states, so needsFix keeps the reset to one run per
      // swipe.
      if (state != ViewPager2.SCROLL_STATE_IDLE && needsFix) {
        // Child 0 of a ViewPager2 is its inner RecyclerView; if the current page has no bound
        // holder yet, nothing runs and needsFix stays true for the next state change.
        val pager = binding.pager
        ((pager.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(
            pager.currentItem)?.itemView as? ViewGroup)?.let { view ->
          val count = view.childCount
          (0 until count).forEach {
            // Keeps each child's horizontal offset and sets its vertical offset to 0.
            view.getChildAt(it)?.scrollTo(view.getChildAt(it)?.scrollX ?: 0, 0)
          }
          view.findViewById<ImageView>(
              R.id.image_illustration)?.let {
            // Clearing the background and showing the shared image matches what
            // ScrollBackgroundLayoutBehavior does when its content is back at the top.
            it.background = null
          }
          binding.image.visibility = View.VISIBLE
          needsFix = false
        }
      } else {
        needsFix = true
      }
    }
  }
}
