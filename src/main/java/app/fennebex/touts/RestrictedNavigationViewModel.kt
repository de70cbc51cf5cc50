/*
 * NavigationViewModel that silently drops action 12 in both navigateTo and navigate and passes
 * every other action to the parent; onCleared only defers to the parent.
 */
package app.fennebex.touts

import app.pageflow.NavigationRequest
import app.pageflow.NavigationViewModel

class RestrictedNavigationViewModel: NavigationViewModel() {
    override fun navigateTo(navigationAction: Int) {
        if (navigationAction == 12) return
        super.navigateTo(navigationAction)
    }

    override fun onCleared() {
        super.onCleared()
    }

    override fun navigate(navigationRequest: NavigationRequest) {
        if (navigationRequest.action == 12) return
        super.navigate(navigationRequest)
    }
}
