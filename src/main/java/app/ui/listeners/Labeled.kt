package app.ui.listeners

/**
 * Interface for items that provide a text label.
 *
 * @property title The text label of the item.
 */
interface Labeled {
    /**
     * Non-null, so every implementer must supply a label string.
     */
    val title: String
}
