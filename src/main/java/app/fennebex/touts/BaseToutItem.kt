/*
 * Base card item for touts; performAction does nothing unless a subclass overrides it.
 */
package app.fennebex.touts

import com.privebex.app.presentation.base.recyclerview.CardItem

abstract class BaseToutItem : CardItem {
    open fun performAction() {

    }
}
