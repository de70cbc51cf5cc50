/*
 * List header row holding an optional guide id and a title.
 */
package app.melromex

class DetailHeaderItem(val guideId: String?, val title: String) : MelroMexItem()
