/*
 * Contract for showing a message dialog on a given activity.
 */
package app.billing.subscription

import android.app.Activity

interface DialogPresenter {
  fun showDialog(activity: Activity, message: String)
}
