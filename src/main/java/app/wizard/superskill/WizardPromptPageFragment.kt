/*
 * Shows a text input page that focuses its edit text and moves the cursor to the end once the page
 * is visible and laid out. Focus changes show or hide the keyboard through FocusKeyboardListener.
 * Focus is requested in onBindingCreated if the page is already visible, or later by
 * setUserVisibleHint once the page is resumed and bound.
 */
package app.wizard.superskill

import android.os.Bundle
import android.view.ViewTreeObserver
import app.databinding2.SearchInputBinding
import app.pageflow.BindingFragment
import com.privebex.app.R

class WizardPromptPageFragment : BindingFragment<SearchInputBinding>() {

    override val layoutResId = R.layout.wizard_prompt_page_fragment


    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        val message = "setUserVisible hint visible: $visible / resumed: $isResumed / binding: $binding"
        if (visible && isResumed && binding != null) {
            focusEditText()
        }
    }


    override fun onBindingCreated(savedInstanceState: Bundle?) {
        binding?.run {
            editText.run {
                onFocusChangeListener = FocusKeyboardListener
            }
            editText.setKeyboardClosedListener(KeyboardFocusListener(this))
            if(this@WizardPromptPageFragment.userVisibleHint) focusEditText()
        }
    }


    fun focusEditText() {
        binding?.run bindingScope@{
            editText.run {
                val vto = viewTreeObserver
                // Focus waits for the next global layout, so it is requested only after the field
                // has been laid out.
                vto.addOnGlobalLayoutListener(FocusSelectLayoutListener(this@bindingScope))
            }
        }
    }


    internal class FocusSelectLayoutListener(private val binding: SearchInputBinding) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            binding.editText.run {
                // The listener removes itself on its first call, so each focusEditText call
                // focuses the field once.
                viewTreeObserver.removeOnGlobalLayoutListener(this@FocusSelectLayoutListener)
            }

            binding.editText.requestFocus()
            // Null text skips this step; otherwise the cursor goes after the last character, for
            // example index 5 for "hello".
            binding.editText.text?.length?.let {
                binding.editText.setSelection(it)
            }
        }
    }

    override fun onBindingDestroyed() {
    }
}
