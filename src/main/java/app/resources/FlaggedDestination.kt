package app.resources

import app.pageflow.NavigationRequest
import java.io.Serializable

/**
 * A NavigationRequest carrying an extra flag.
 */
class FlaggedDestination(action: Int, payload: Serializable? = null,
                         val flagged: Boolean = false) : NavigationRequest(action, payload)
