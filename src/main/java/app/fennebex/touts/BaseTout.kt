/*
 * Concrete, open tout item that keeps BaseToutItem's empty performAction unchanged.
 */
package app.fennebex.touts

open class BaseTout : BaseToutItem()
