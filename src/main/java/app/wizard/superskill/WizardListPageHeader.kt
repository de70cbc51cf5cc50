/*
 * Header texts and format arguments for a wizard list page; by default the caption shows only when
 * both it and its arguments are non-empty.
 */
package app.wizard.superskill

data class WizardListPageHeader(
    val title: String,
    val titleArgs: List<String>,
    val caption: String? = null,
    val captionArgs: List<String> = emptyList(),
    val tagline: String? = null,
    val taglineArgs: List<String> = emptyList(),
    val showCaption: Boolean = !caption.isNullOrEmpty() && captionArgs.isNotEmpty(),
    val showTagline: Boolean = !tagline.isNullOrEmpty()
)
