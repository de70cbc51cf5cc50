/*
 * Maps bottom navigation ids to screen action codes and back, as inverse lookups.
 */
package app.resources

import app.pageflow.NavigationRequest
import com.privebex.app.R

class NavigationMapper : NavigationMap {
    // screen actions: 2 home, 3 behaviors, 5 pellevo, 8 statistics
    override fun toDestination(navigationId: Int): NavigationRequest {
        // Unrecognised ids fall back to action 2, the home screen.
        val action = when (navigationId) {
            R.id.navigation_action_home -> 2
            R.id.navigation_action_behaviors -> 3
            R.id.navigation_action_pellevo -> 5
            R.id.navigation_action_statistics -> 8
            else -> 2
        }
        return NavigationRequest(action)
    }

    override fun toNavigationId(navigationAction: Int): Int {
        // Reverse of toDestination, e.g. 5 maps to the pellevo id and back to 5; unknown actions
        // resolve to the home id.
        return when (navigationAction) {
            2 -> R.id.navigation_action_home
            3 -> R.id.navigation_action_behaviors
            5 -> R.id.navigation_action_pellevo
            8 -> R.id.navigation_action_statistics

            else -> R.id.navigation_action_home
        }
    }
}
