package app.wizard.superskill

import android.os.Bundle
import android.view.ViewTreeObserver
import app.databinding2.SearchInputBinding
import app.pageflow.BindingFragment
import com.privebex.app.R

class WizardPromptPageFragment : BindingFragment<SearchInputBinding>() {

    override fun getLayoutResId() = R.layout.wizard_prompt_page_fragment


    /**
     * Focuses only when visible, resumed and bound; otherwise this does nothing.
     */
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        val message = "setUserVisible hint visible: $visible / resumed: $isResumed / binding: $binding"
        if (visible && isResumed && binding != null) {
            focusEditText()
        }
    }


    override fun onBindingCreated(savedInstanceState: Bundle?) {
        binding?.run {
            editValue.run {
                // Focus changes drive the soft keyboard.
                onFocusChangeListener = FocusKeyboardListener
            }
            editValue.setKeyboardClosedListener(KeyboardFocusListener(this))
            if(this@WizardPromptPageFragment.K) focusEditText()
        }
    }


    /**
     * Focus waits for the next global layout, so it applies after the field is laid out.
     */
    fun focusEditText() {
        binding?.run bindingScope@{
            editValue.run {
                val vto = viewTreeObserver
                vto.addOnGlobalLayoutListener(FocusSelectLayoutListener(this@bindingScope))
            }
        }
    }


    internal class FocusSelectLayoutListener(private val binding: SearchInputBinding) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            binding.editValue.run {
                // Removed first, so each focusEditText call focuses once.
                viewTreeObserver.removeOnGlobalLayoutListener(this@FocusSelectLayoutListener)
            }

            binding.editValue.requestFocus()
            // Puts the cursor at the end of the text; null text skips this.
            binding.editValue.text?.length?.let {
                binding.editValue.setSelection(it)
            }
        }
    }

    override fun onBindingDestroyed() {
    }
}
