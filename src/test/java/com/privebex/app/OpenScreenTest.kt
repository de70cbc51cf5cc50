/*
 * Checks that MainActivity shows the screen named by its screen action, both on start and on a new
 * intent, with the matching bottom item selected. It also checks that a VIEW intent for a file
 * opens Entries and starts FileImportActivity for a result with the same Uri.
 */
package com.privebex.app

import android.content.Intent
import android.net.Uri
import com.privebex.app.fileexport.FileImportActivity
import com.privebex.app.presentation.MainActivity
import com.privebex.app.presentation.behaviors.BehaviorsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

@RunWith(RobolectricTestRunner::class)
class OpenScreenTest : AppTestBase() {

    @Test
    fun aScreenActionOpensThatScreenOnStartAndOnANewIntent() {
        val controller = launch(MainActivity.createIntent(app, 8))
        assertEquals("8", controller.get().shown?.tag)
        // Action 8 selects the statistics item, and action 5 below selects the pellevo item.
        assertEquals(R.id.navigation_action_statistics, controller.get().binding.bottomNavigation.selectedItem)

        controller.newIntent(MainActivity.createIntent(app, 5))
        AppLauncher.settle(controller.get())
        assertEquals("5", controller.get().shown?.tag)
        assertEquals(R.id.navigation_action_pellevo, controller.get().binding.bottomNavigation.selectedItem)
    }

    @Test
    fun anOpenedFileShowsEntriesAndIsHandedToTheImport() {
        val file = Uri.parse("content://com.example.files/backup.reflectjournal")
        val activity = launch(Intent(Intent.ACTION_VIEW, file).setClass(app, MainActivity::class.java)).get()
        assertTrue(activity.shown is BehaviorsFragment)
        // An opened file shows the Entries screen, tagged with action 3.
        assertEquals("3", activity.shown?.tag)

        var import: ShadowActivity.IntentForResult? = null
        // The import starts after the screen shows, so it is awaited and captured at once, since
        // taking it consumes it.
        await("the import starts") { shadowOf(activity).nextStartedActivityForResult?.also { import = it } != null }
        assertEquals(FileImportActivity::class.java.name, import!!.intent.component?.className)
        assertEquals(file, import!!.intent.data)
    }
}
