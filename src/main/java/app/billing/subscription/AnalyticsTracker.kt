/*
 * Maps behaviour events, notification opens and screen reports onto Firebase Analytics events.
 * Each track method switches on the behaviour type and either logs a fixed event name or returns
 * without logging. Category maps become Bundles by translating each key through the companion's
 * categoryKeyMap. Superskill id and name share one id Bundle builder.
 */
package app.billing.subscription

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.analytics.events.BehaviorTracker
import com.privebex.app.domain.Behavior
import com.privebex.app.usecase.NotificationService
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

internal class AnalyticsTracker(context: Context) : BehaviorTracker, DialogPresenter {
    private val analytics = FirebaseAnalytics.getInstance(context)

    override fun trackBehaviorEvent(behaviorType: Behavior.Type, categoryGroupId: String) {
        // Both check-in variants take their name from the category group, and every other type
        // returns without logging.
        val eventName = when (behaviorType) {
            Behavior.Type.DAILY_CHECKIN_FULL -> analyticsNameForCategoryGroup(categoryGroupId)
            Behavior.Type.DAILY_CHECKIN_SHORT -> analyticsNameForCategoryGroup(categoryGroupId)
            else -> return
        }
        // A null name means the group was unknown; analyticsNameForCategoryGroup has already
        // logged a warning for it.
        if (eventName != null) {
            analytics.logEvent(eventName, null)
        }
    }

    override fun trackBehaviorStart(behaviorType: Behavior.Type) {
        val eventName = when (behaviorType) {
            Behavior.Type.SUPERSKILL -> "Scr_TLF_Complete"
            Behavior.Type.DAILY_CHECKIN_SHORT -> "Scr_DCI_Complete_S"
            Behavior.Type.DAILY_CHECKIN_FULL -> "Scr_DCI_Complete_E"
            else -> return
        }
        analytics.logEvent(eventName, null)
    }

    override fun trackBehaviorEnd(behaviorType: Behavior.Type) {
        val eventName = when (behaviorType) {
            Behavior.Type.SUPERSKILL -> "Scr_TLF_Topic"
            Behavior.Type.DAILY_CHECKIN_SHORT, Behavior.Type.DAILY_CHECKIN_FULL -> "Scr_DCI_Topic"
            else -> return
        }
        analytics.logEvent(eventName, null)
    }

    override fun trackBehaviorCancel(behaviorType: Behavior.Type) {
        when (behaviorType) {
            Behavior.Type.DAILY_CHECKIN_FULL, Behavior.Type.DAILY_CHECKIN_SHORT -> analytics.logEvent("Scr_DCI_Superskill", null)
            else -> Unit
        }
    }

    override fun trackBehaviorUpdate(behaviorType: Behavior.Type, insightInfo: String) {
        when (behaviorType) {
            // The insight text becomes part of the event name, so insightInfo "abc" logs
            // Scr_TLF_Insight_abc.
            Behavior.Type.SUPERSKILL -> analytics.logEvent("Scr_TLF_Insight_$insightInfo", null)
            else -> Unit
        }
    }

    override fun trackBehaviorWithCategories(superSkillId: String?, superSkillName: String?, categories: Map<String, String?>, type: Behavior.Type) {
        // This generic event is logged first for every type, with whichever of id and name are
        // non-null, before any type-specific event.
        analytics.logEvent("behaviorCreated", createIdBundle(superSkillId, superSkillName))
        when (type) {
            Behavior.Type.DAILY_CHECKIN_FULL -> {
                // Extended check-ins and pellevo require both id and name; a null here throws.
                val bundle = createIdBundle(superSkillId!!, superSkillName!!)
                bundle.putAll(mapCategoryBundle(categories, categoryKeyMap))
                analytics.logEvent("extendedCheckInBehaviourCreated", bundle)
            }
            Behavior.Type.SUPERSKILL -> {
                // The non-null rule from the full check-in applies here too, but no categories are
                // added.
                val bundle = createIdBundle(superSkillId!!, superSkillName!!)
                analytics.logEvent("superskillBehaviourCreated", bundle)
            }
            Behavior.Type.DAILY_CHECKIN_SHORT -> {
                // Short check-ins log their categories without the id fields.
                val bundle = mapCategoryBundle(categories, categoryKeyMap)
                analytics.logEvent("simpleCheckInBehaviourCreated", bundle)
            }
            // FREE_ENTRY logs an event with no parameters; any other type gets only the generic
            // event above.
            Behavior.Type.FREE_ENTRY -> analytics.logEvent("freeEntryBehaviourCreated", null)
            else -> Unit
        }
    }

    /**
     * Adds one string entry per category under its mapped key, and the value may be null. Every
     * unmapped key falls back to "Unknown", so when several keys are unmapped the later ones
     * overwrite the earlier ones.
     */
    private fun mapCategoryBundle(categories: Map<String, String?>, categoryMap: Map<String, String>): Bundle {
        val categoryBundle = Bundle()

        categories.entries.forEach { (key, field) ->
            val categoryKey = categoryMap[key] ?: "Unknown".also {
                Timber.w("Failed to map think ahead category group $key")
            }

            categoryBundle.putString(categoryKey, field)
        }

        return categoryBundle
    }

    /**
     * "feelings" is the only group that yields a name; any other group returns null after a
     * warning.
     */
    private fun analyticsNameForCategoryGroup(categoryGroupId: String): String? = when (categoryGroupId) {
        "feelings" -> "Scr_DCI_Feeling"
        else -> null.also {
            Timber.w("Attempt to log analytics event for unknown superskill category group $categoryGroupId")
        }
    }

    /**
     * Only reports the screen name to analytics for this activity.
     */
    override fun showDialog(activity: Activity, screenName: String) {
        analytics.setCurrentScreen(activity, screenName, null)
    }

    /**
     * A null id or name is left out. The id goes under valueID and the name under superskillID.
     */
    private fun createIdBundle(superSkillId: String?, superSkillName: String?): Bundle {
        val bundle = Bundle()
        if (superSkillId != null) {
            bundle.putString("valueID", superSkillId)
        }
        if (superSkillName != null) {
            bundle.putString("superskillID", superSkillName)
        }
        return bundle
    }

    override fun trackNotification(notificationType: NotificationService.NotificationType) {
        // Only DAILY_REMINDER opens are logged.
        when (notificationType) {
            NotificationService.NotificationType.DAILY_REMINDER -> analytics.logEvent("reminder_notification_open", null)
        }
    }

    companion object {
        /**
         * Used by mapCategoryBundle for both full and short check-ins.
         */
        private val categoryKeyMap = mapOf(
            "feelings" to "experiencedFeelingID"
        )
    }
}
