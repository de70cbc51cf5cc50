package app.ui.dialog

/**
 * Represents a single entry in the bottom sheet menu.
 *
 * @property iconResId Drawable resource used for the entry's icon.
 * @property label The text label displayed next to the icon.
 * @property action The click handler associated with the entry.
 */
data class MenuItem (
    val iconResId: Int,
    val label: String,
    val action: () -> Unit
)
