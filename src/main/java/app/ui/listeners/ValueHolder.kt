package app.ui.listeners

/**
 * Marker interface for a host that receives the items of type [T] selected in a tab layout.
 */
interface ValueHolder<T>
