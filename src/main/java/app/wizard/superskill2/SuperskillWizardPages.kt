/*
 * Assembles the superskill wizard's page sequence from four page builders and keeps one list per
 * section. buildPages fills the inspiration and guide lists, buildAppreciationPages fills the
 * appreciation list, and reset rebuilds the single topic page and wires it to the wizard flow view
 * model. Each of these ends with combinePages, so allPages is only current after one of them runs.
 * dispose and isDisposed pass straight through to the builders.
 */
package app.wizard.superskill2

import app.guide.ui.GuideItem
import app.wizard.pages2.AppreciationPageBuilder
import app.wizard.pages2.DisplayTextConsumer
import app.wizard.pages2.FeelingQuestionPagesBuilder
import app.wizard.pages2.GuidePageBuilder
import app.wizard.pages2.InspirationPageBuilder
import app.wizard.pages2.SuperskillWizardPagesContract
import app.wizard.superskill.NextPageValidator
import app.wizard.superskill.PageTypeFilter
import app.wizard.superskill.SuperskillWizardPage
import app.wizard.superskill.TitleSetConsumer
import app.wizard.superskill.TitleTextConsumer
import app.wizard.superskill.WizardPageWithViewModel
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.model.WizardSuperskillItem
import com.privebex.app.presentation.wizard.WizardPage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class SuperskillWizardPages : SuperskillWizardPagesContract {

    /**
     * Only reset assigns this list, so until reset runs feelingPages is empty and allPages holds
     * no topic page.
     */
    private var topicPages: List<WizardPageWithViewModel> = listOf()

    override val feelingPages
        get() = topicPages

    /**
     * All four builders must be set before buildPages, reset, dispose or isDisposed is called.
     * Otherwise access throws UninitializedPropertyAccessException.
     */
    lateinit var topicPagesBuilder: FeelingQuestionPagesBuilder

    override var inspirationPages: List<WizardPageWithViewModel> = listOf()
    lateinit var inspirationPagesBuilder: InspirationPageBuilder

    override var guidePages: List<WizardPageWithViewModel> = listOf()
    lateinit var guidePagesBuilder: GuidePageBuilder

    override var appreciationPages: List<WizardPageWithViewModel> = listOf()
    lateinit var appreciationPagesBuilder: AppreciationPageBuilder

    override var allPages: List<WizardPageWithViewModel> = listOf()

    override fun updateFeelingPages(reflectionsList: List<GuideItem>?, mapOfValueInsight: Map<String, List<String>>) {
        // This wizard never supports this contract method, so any caller reaching it gets an
        // IllegalStateException.
        throw IllegalStateException("updateFeelingPages is not supported in SuperskillWizard")
    }

    override fun hasAppreciationPages(): Boolean = appreciationPages.isNotEmpty()

    /**
     * Both builders read the same superskill item. The topic and appreciation lists are left as
     * they are, and the combine below merges them back in.
     */
    override fun buildPages(topic: String?, superskillItem: WizardSuperskillItem?, mapOfSuperskillInsight: Map<String, List<String>>) {
        inspirationPages = inspirationPagesBuilder.createPages(
            superskill = superskillItem
        )

        guidePages = guidePagesBuilder.createPages(
            mainItem = superskillItem,
            insights = mapOfSuperskillInsight
        )

        combinePages()
    }

    override fun buildAppreciationPages(topic: String, wizardItem: WizardSuperskillItem?, entryId: Int) {
        // A null item throws IllegalStateException before the builder runs, so appreciationPages
        // and allPages keep their previous values.
        val item = wizardItem ?: error("Required value was null.")
        appreciationPages = appreciationPagesBuilder.buildPages(
                topic, item, entryId
        )
        combinePages()
    }

    override fun dispose() {
        // Each builder is disposed in list order, and every builder must already be assigned for
        // this to work.
        listOf(
                topicPagesBuilder,
                inspirationPagesBuilder,
                guidePagesBuilder,
                appreciationPagesBuilder
        ).forEach(Disposable::dispose)
    }

    override fun isDisposed(): Boolean {
        // Complete once every page builder has been disposed
        val list = listOf(
                topicPagesBuilder,
                inspirationPagesBuilder,
                guidePagesBuilder,
                appreciationPagesBuilder
        )
        return list.filterNot { it.isDisposed }.isEmpty()
    }

    override fun reset() {
        topicPagesBuilder.run {
            val pageType = WizardPage.Type.TOPIC_PROMPT
            // Clears the builder's disposables, where an earlier reset added its page's
            // subscriptions, before new ones are added.
            disposables.clear()
            // A null resource id leaves the title or hint null instead of resolving a string.
            val title = titleResId?.let { stringProvider.getString2(it) }
            val hint = hintResId?.let { stringProvider.getString2(it) }
            // The list holds exactly one TOPIC_PROMPT page. Pairing it with its type lets both the
            // wiring loop and the mapping below use the type.
            val pageViewModels = listOf(pageType to SuperskillWizardPage(title, hint, negativeButtonResId))

            pageViewModels.forEach { (_, pageViewModel) ->
                val pageDisposables = CompositeDisposable()
                pageDisposables.add(
                        pageViewModel.submitSubject.hide().subscribe(
                                DisplayTextConsumer(wizardFlowViewModel),
                                throwingOnMainThreadErrorHandler
                        )
                )
                // Button events are forwarded together with this page's type, so the flow view
                // model knows which page raised them.
                pageDisposables.add(
                        pageViewModel.eventSubject.hide().subscribe(
                                { wizardFlowViewModel.onButtonClicked(pageType, it) },
                                throwingOnMainThreadErrorHandler
                        )
                )
                // Only flow actions that match this page's type reach the validator.
                pageDisposables.add(
                        wizardFlowViewModel.pageFlowActions
                                .filter(PageTypeFilter(pageType))
                                .subscribe(
                                        NextPageValidator(pageViewModel),
                                        throwingOnMainThreadErrorHandler
                                )
                )
                // Page texts follow the selected superskill only when enabled on the builder
                if (bindSuperskillTexts) {
                    pageDisposables.add(
                            wizardFlowViewModel.superskillItemObservable
                                    .map { it.question }
                                    .subscribe(
                                            TitleSetConsumer(pageViewModel),
                                            throwingOnMainThreadErrorHandler
                                    )
                    )
                    pageDisposables.add(
                            wizardFlowViewModel.superskillItemObservable
                                    .map { it.hint }
                                    .subscribe(
                                            TitleTextConsumer(pageViewModel),
                                            throwingOnMainThreadErrorHandler
                                    )
                    )
                }
                disposables.add(pageDisposables)
            }

            // The third WizardPage argument is true only for index greater than zero. With the
            // single page here, index is 0, so it is false.
            topicPages = pageViewModels.mapIndexed { index, (type, pageViewModel) ->
                WizardPageWithViewModel(WizardPage(type, null, index > 0), pageViewModel)
            }
        }
        // Recombining puts the fresh topic page into allPages between inspiration and guide.
        combinePages()
    }

    override fun combinePages() {
        // Every call builds a new list. For example, 1 inspiration, 1 topic, 2 guide and 0
        // appreciation pages give 4 pages with the topic page at index 1.
        allPages = mutableListOf<WizardPageWithViewModel>().apply {
            addAll(inspirationPages)
            addAll(topicPages)
            addAll(guidePages)
            addAll(appreciationPages)
        }
    }
}
