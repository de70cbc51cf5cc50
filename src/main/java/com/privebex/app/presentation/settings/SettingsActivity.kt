/*
 * Hosts the settings screens in a single frame layout and routes numeric navigation actions. Each
 * action either swaps the fragment in the frame, starts another activity, or leaves for the main
 * activity. onCreate must set the binding before any fragment swap, because replaceFragment reads
 * the frame's id from it. Both a back press and action 1 start the main activity and finish this
 * one.
 */
package com.privebex.app.presentation.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.AnimRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.privebex.app.R
import com.privebex.app.presentation.MainActivity
import com.privebex.app.presentation.base.BaseActivity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import app.databinding2.ContainerBinding
import app.pageflow.NavigationRequest
import app.settings.SettingsExportFragment
import app.settings.SettingsMainFragment
import app.settings.SettingsSupportFragment

class SettingsActivity : BaseActivity() {

    companion object {

        /**
         * Replaces whatever fragment currently sits in the frame and tags the new one so the
         * fragment manager can find it later. An animation value of 0 means no custom animation.
         * Calling this before onCreate has set binding throws, because binding is lateinit.
         */
        fun replaceFragment(
            activity: SettingsActivity, fragment: Fragment, tag: String,
            @AnimRes enterAnim: Int = 0, @AnimRes exitAnim: Int = 0
        ) {
            activity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(enterAnim, exitAnim)
                .replace(activity.binding.frameLayout.id, fragment, tag)
                .commit()
        }
    }

    override fun getScreenName(): String = "Settings"

    /**
     * Set in onCreate. replaceFragment needs it to find the container view.
     */
    private lateinit var binding: ContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.settings_activity)
        binding.executePendingBindings()
        // The main settings list is the first screen shown.
        replaceFragment(this, SettingsMainFragment(), "main")
    }


    /**
     * Default back handling is skipped, so pressing back on any sub-screen leaves settings
     * entirely instead of returning to the main settings list.
     */
    override fun onBackPressed() {
        navigateToMain()
    }

    /**
     * Returns true when the action was handled here. It returns false for any other code, so that
     * action stays unhandled by this activity.
     */
    override fun handleNavigationRequest(navigationRequest: NavigationRequest): Boolean {
        when (navigationRequest.action) {

            // back to the main screen
            1 -> {
                navigateToMain()
            }

            // main settings list
            13 -> {
                replaceFragment(this, SettingsMainFragment(), "main")
            }

            // open source licences
            43 -> {
                startActivity(Intent(this, OssLicensesMenuActivity::class.java))
            }

            // backup export
            51 ->  {
                replaceFragment(this, SettingsExportFragment(), "export_backup")
            }

            // support
            41 -> {
                replaceFragment(this, SettingsSupportFragment(), "support")
            }

            // send e-mail
            50 -> {
                val emailIntent = (navigationRequest.payload as SettingsSupportViewModel.EmailPayload)
                    .run {
                        Intent(Intent.ACTION_SENDTO)
                            .apply {
                                data = Uri.parse("mailto:${this@run.email}")
                                putExtra(Intent.EXTRA_EMAIL, email)
                                putExtra(Intent.EXTRA_SUBJECT, subject)
                                putExtra(Intent.EXTRA_TEXT, body)
                            }
                    }
                // A chooser with a null title lets the user pick which app sends the mail.
                startActivity(Intent.createChooser(emailIntent, null))
            }

            // manage subscriptions in the Play Store
            31 -> {
                // The payload is an optional SKU. For SKU "pro", the URL ends with
                // "?sku=pro&package=" followed by this app's package name. A null payload opens
                // the general subscriptions page instead.
                val url = (navigationRequest.payload as String?)?.let {
                    "https://play.google.com/store/account/subscriptions?sku=$it&package=$packageName"
                } ?: "https://play.google.com/store/account/subscriptions"
                val returnIntent =
                    Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) }
                startActivity(returnIntent)
            }

            else -> return false
        }
        return true
    }

    private fun navigateToMain() {
        // After the main activity starts, finish removes settings from the back stack.
        val returnIntent = MainActivity.createIntent(this, 2, null)
        startActivity(returnIntent)
        finish()
    }
}
