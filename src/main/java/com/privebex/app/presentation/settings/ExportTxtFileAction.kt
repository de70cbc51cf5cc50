/*
 * Used as a click action: it first hides the visible items, then starts the plain-text export on
 * the computation scheduler and passes the result to a ShareIntentObserver built on the same view
 * model.
 */
package com.privebex.app.presentation.settings

import app.settings.SettingsMainViewModel
import app.settings.ShareIntentObserver
import io.reactivex.schedulers.Schedulers

class ExportTxtFileAction(
    private val viewModel: SettingsMainViewModel
): () -> Unit {

    override fun invoke() {
        // Hides the menu sheet before export begins.
        viewModel.itemHolder.visibleItems.value = false
        // No observeOn is applied here, so the observer is called on whatever thread the export
        // emits on.
        viewModel.plainTextExportService.exportEntriesToTextFileWithIntent()
            .subscribeOn(Schedulers.computation())
            .subscribe(ShareIntentObserver(viewModel))
    }
}
