/*
 * Converts between navigation menu item ids and numeric screen action codes.
 */
package app.resources

import app.pageflow.NavigationRequest

interface NavigationMap {
    fun toDestination(navigationId: Int): NavigationRequest
    fun toNavigationId(navigationAction: Int): Int
}
