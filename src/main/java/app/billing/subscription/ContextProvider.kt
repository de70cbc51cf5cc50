/*
 * Supplies a Context on demand; LocalizedContextHolder returns a locale-wrapped one.
 */
package app.billing.subscription

import android.content.Context

interface ContextProvider {
  fun getContext() : Context
}
