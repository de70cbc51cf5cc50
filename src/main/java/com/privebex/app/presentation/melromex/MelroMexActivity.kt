/*
 * Shows one MelroMexFragment for a behavior id, and an optional guide id, read from intent extras.
 * onCreate and onNewIntent both pass their intent to showMelroMex, which puts a fresh fragment
 * carrying the ids as arguments into the frame. Navigation requests go to handleNavigationRequest,
 * and back presses are offered to the current fragment before the default handling.
 */
package com.privebex.app.presentation.melromex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding2.BaseFrameBinding
import app.melromex.MelroMexFragment
import app.pageflow.BackNavigable
import app.pageflow.NavigationRequest
import app.pageflow.NavigationRequestObserver
import com.privebex.app.R
import com.privebex.app.presentation.MainActivity
import com.privebex.app.presentation.base.BaseActivity
import com.privebex.app.presentation.fennebex.FenneBexActivity

/**
 * Hosts one MelroMexFragment and handles navigation actions 3 and 14; other actions are
 * left to the caller.
 */
class MelroMexActivity : BaseActivity(), NavigationRequestObserver {
    override fun getScreenName(): String = "MelroMex"

    private lateinit var binding: BaseFrameBinding

    companion object {

        /**
         * Extra keys are prefixed with this class name; createIntent writes them and showMelroMex
         * reads them back.
         */
        val EXTRA_BEHAVIOR_ID = MelroMexActivity::class.java.name + ".param.behaviorId"
        val EXTRA_GUIDE_ID = MelroMexActivity::class.java.name + ".param.guideId"

        val TAG_MAIN = MelroMexActivity::class.java.name + ".tag.main"

        /**
         * guideId may be null, and the fragment then receives a null guide id.
         */
        fun createIntent(context: Context, behaviorId: String, guideId: String?): Intent {
            val intent = Intent(context, MelroMexActivity::class.java)
            intent.putExtra(EXTRA_BEHAVIOR_ID, behaviorId)
            intent.putExtra(EXTRA_GUIDE_ID, guideId)
            return intent
        }
    }

    override fun handleNavigationRequest(navigationRequest: NavigationRequest): Boolean {
        when (navigationRequest.action) {
            3 -> {
                // The payload is passed to MainActivity unchanged, and this screen finishes, so it
                // leaves the back stack.
                startActivity(MainActivity.createIntent(this, 3, navigationRequest.payload))
                finish()
                return true
            }
            14 -> {
                navigationRequest.payload.let {
                    // The payload must be a Pair of behavior id and guide id, and any other type
                    // fails this cast. This screen is not finished, so back from FenneBexActivity
                    // returns here.
                    val (behaviorId, guideId) = navigationRequest.payload as Pair<String, String>
                    val intent = Intent(this, FenneBexActivity::class.java)
                    intent.putExtra(FenneBexActivity.EXTRA_BEHAVIOR_ID, behaviorId)
                    intent.putExtra(FenneBexActivity.EXTRA_FROM_DETAILS, true)
                    intent.putExtra(FenneBexActivity.EXTRA_START_GUIDE_ID, guideId)
                    this.startActivity(intent)
                }
                return true
            }
            else -> return false
        }
    }

    override fun onBackPressed() {
        // Back is swallowed when the current fragment implements BackNavigable and its
        // isBackEnabled returns true; otherwise the default back handling runs.
        val fragment = supportFragmentManager.findFragmentById(binding.frameLayout.id) as? BackNavigable
        if (fragment == null || !fragment.isBackEnabled()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<BaseFrameBinding>(
            this@MelroMexActivity, R.layout.behavior_details_activity)

        var behaviorId = savedInstanceState?.getString(EXTRA_BEHAVIOR_ID)
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on a first start.
        if (savedInstanceState == null) {
            showMelroMex(this.intent, behaviorId)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The message is built but not logged
        "onNewIntent ${intent?.extras}"
        showMelroMex(intent, null)
    }

    fun showMelroMex(intent: Intent?, argBehaviorId : String?) {
        var behaviorId = argBehaviorId
        // An extra in the intent overrides argBehaviorId. onNewIntent passes null, so a new intent
        // without the extra throws below.
        if (intent != null && intent.hasExtra(EXTRA_BEHAVIOR_ID)) {
            behaviorId = intent.getStringExtra(EXTRA_BEHAVIOR_ID)
        }

        if (behaviorId == null) {
            throw IllegalArgumentException("Missing behaviorId parameter")
        }
        val guideId: String? = intent?.getStringExtra(EXTRA_GUIDE_ID)

        val bundle = Bundle()
        bundle.putString(MelroMexFragment.BEHAVIOR_ID_ARG, behaviorId)
        bundle.putString(MelroMexFragment.GUIDE_ID_ARG, guideId)
        val fragment = MelroMexFragment()
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().apply {
            // Zero animation resources make the swap happen without a transition, and replace
            // removes whatever fragment the frame held.
            setCustomAnimations(0, 0)
            replace(binding.frameLayout.id, fragment, TAG_MAIN)
        }.commit()
    }
}
