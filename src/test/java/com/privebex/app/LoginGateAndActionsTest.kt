/*
 * Checks the login gate and the shared navigation requests. The first test overrides
 * ValueSetSource so that it emits User.notSet. It then expects LoginActivity to send the user
 * straight back to MainActivity on screen action 2, and a fresh MainActivity launch under the same
 * override to go to LoginActivity, with both activities finishing. The second test sends numbered
 * NavigationRequests directly to MainActivity.accept and reads each resulting start from the
 * shadow.
 */
package com.privebex.app

import android.provider.Settings
import app.data.User
import app.data.ValueSetSource
import app.pageflow.NavigationRequest
import com.privebex.app.presentation.MainActivity
import com.privebex.app.presentation.dailyreminder.DailyReminderActivity
import com.privebex.app.presentation.login.LoginActivity
import com.privebex.app.presentation.subscription.SubscriptionActivity
import io.reactivex.Completable
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginGateAndActionsTest : AppTestBase() {

    @Test
    fun aUserNotSetIsSentToLoginAndTheStubLoginReturnsToMain() {
        // as UserRepository does, the user is given at once to every subscriber
        loadKoinModules(module(override = true) {
            single<ValueSetSource> {
                object : ValueSetSource {
                    /**
                     * Observable.just emits as soon as it is subscribed, so the gate decides
                     * during setup.
                     */
                    override fun observeValueSets() = Observable.just(User.notSet)
                    override fun sync() = Completable.complete()
                }
            }
        })
        // setup() runs create, start and resume, so LoginActivity has already started MainActivity
        // when it returns.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val back = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component?.className)
        assertEquals(2, back.getIntExtra(MainActivity.screenActionKey, 0))
        assertTrue(login.isFinishing)

        val main = launch().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun commonActionsDoWhatBaseActivityAccepts() {
        val activity = launch().get()
        val shadow = shadowOf(activity)

        activity.accept(NavigationRequest(10))
        val subscribe = shadow.nextStartedActivityForResult
        assertEquals(SubscriptionActivity::class.java.name, subscribe.intent.component?.className)
        // Request 10 starts the subscription screen for a result with request code 101.
        assertEquals(101, subscribe.requestCode)

        activity.accept(NavigationRequest(12))
        val reminder = shadow.nextStartedActivity
        assertEquals(DailyReminderActivity::class.java.name, reminder.component?.className)
        // The extra is read against a default of true, so false here means it was really set.
        assertFalse(reminder.getBooleanExtra(DailyReminderActivity.PRESET_ENABLED_PARAM, true))

        // Request 40 opens the app notification settings and leaves the activity open.
        activity.accept(NavigationRequest(40))
        val settings = shadow.nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        assertFalse(activity.isFinishing)

        activity.accept(NavigationRequest(1))
        assertTrue(activity.isFinishing)
        // Cleared so that the check after request 99 sees only that request's finish.
        shadow.resetIsFinishing()

        activity.accept(NavigationRequest(99))
        assertEquals(LoginActivity::class.java.name, shadow.nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
