package app.pageflow

import i.b.w.d

/**
 * Binds the type parameter to NavigationRequest.
 */
interface NavigationRequestObserver : d<NavigationRequest>
