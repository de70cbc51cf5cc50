/*
 * Supplies global Guide lists as an Observable, alongside a separate init() call.
 */
package app.data

import io.reactivex.Observable

interface GlobalGuideRepository {
    fun getGlobalGuides(): Observable<List<Guide>>
    fun init()
}
