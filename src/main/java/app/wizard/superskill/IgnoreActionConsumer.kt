/*
 * One shared consumer that accepts page flow actions and does nothing with them.
 */
package app.wizard.superskill

import com.privebex.app.presentation.base.PageFlowAction
import com.privebex.app.presentation.wizard.WizardPage
import io.reactivex.functions.Consumer

object IgnoreActionConsumer : Consumer<PageFlowAction<WizardPage>> {

    override fun accept(t: PageFlowAction<WizardPage>?) {
    }
}
