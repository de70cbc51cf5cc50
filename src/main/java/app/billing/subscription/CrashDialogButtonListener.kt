/*
 * A dialog click listener that kills the app through CrashHandler.killApp, whichever button is
 * pressed.
 */
package app.billing.subscription

import android.content.DialogInterface

class CrashDialogButtonListener(private val handler: CrashHandler) :
  DialogInterface.OnClickListener {

  override fun onClick(dialogInterface: DialogInterface, i: Int) {
    handler.killApp()
  }
}
