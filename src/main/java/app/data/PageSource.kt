/*
 * Returns Page objects synchronously as a plain List, with no reactive wrapper.
 */
package app.data

interface PageSource {
    fun getPages(): List<Page>
}
