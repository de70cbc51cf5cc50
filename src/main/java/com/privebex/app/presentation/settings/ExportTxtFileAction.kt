package com.privebex.app.presentation.settings

import app.settings.SettingsMainViewModel
import app.settings.ShareIntentObserver
import io.reactivex.schedulers.Schedulers

class ExportTxtFileAction(
    private val viewModel: SettingsMainViewModel
): () -> Unit {

    override fun invoke() {
        // Disables the item before export begins; nothing here turns it back on.
        viewModel.itemHolder.enabled.set(false)
        // Export runs on the computation scheduler and ShareIntentObserver gets the result.
        viewModel.plainTextExportService.exportEntriesToTextFileWithIntent()
            .subscribeOn(Schedulers.computation())
            .subscribe(ShareIntentObserver(viewModel))
    }
}
