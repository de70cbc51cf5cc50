/*
 * Callback receiving a list position; the mood page uses it to update the selected mood.
 */
package app.wizard.superskill

interface OnPositionSelectedListener {

	fun selectPosition(position: Int)
}
