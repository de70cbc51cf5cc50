/*
 * Schedules, cancels and checks a once-a-day reminder notification through the platform alarm and
 * notification services. scheduleDailyReminder builds the notification, cancels any earlier alarm,
 * enables the broadcast receiver and registers an inexact daily alarm whose broadcast carries the
 * built notification. Every alarm PendingIntent comes from createAlarmIntent, whose fixed request
 * code and action let disableAll address the same PendingIntent later. findChannel supplies the
 * channel lookup for both createChannel and isScheduled, and both act on channels only from
 * Android O on.
 */
package app.notification

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.AppOpsManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.resources.StringProvider
import com.privebex.app.R
import com.privebex.app.domain.TimeOfDay
import com.privebex.app.platform.notification.NotificationAlarmReceiver
import com.privebex.app.presentation.MainActivity
import com.privebex.app.usecase.NotificationService
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

class AndroidNotificationService(
        val context: Context,
        val stringProvider: StringProvider
) : NotificationService {

    /**
     * Creates a channel for every notification type. createChannel skips channels that already
     * exist, so repeated calls leave them unchanged.
     */
    override fun init() = NotificationService.NotificationType.values().forEach { createChannel(it) }

    override fun disableAll(): Completable = Completable.fromRunnable {
        val alarmManager = (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)
                ?: throw NotificationService.NotificationServiceException(
                        "Could not obtain alarm manager, notification scheduling failed")
        // Matching a PendingIntent ignores extras, so a null notification still finds the alarm
        // registered with a real one. Cancelling the PendingIntent after the alarm stops it from
        // being reused.
        val intent = createAlarmIntent(null, PendingIntent.FLAG_UPDATE_CURRENT)
        alarmManager.cancel(intent)
        intent.cancel()
    }.subscribeOn(Schedulers.computation())

    override fun scheduleDailyReminder(reminderTime: LocalTime): Completable = Completable.fromRunnable {
        val alarmManager = (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)
                ?: throw NotificationService.NotificationServiceException(
                        "Could not obtain alarm manager, notification scheduling failed")

        val type = NotificationService.NotificationType.DAILY_REMINDER
        createChannel(type)
        // The reminder falls today at reminderTime, or tomorrow if that moment has passed. For
        // example, at 20:00 a reminder time of 08:00 gives 08:00 the next day.
        var triggerTime = LocalDateTime.of(LocalDate.now(), reminderTime)
        if (triggerTime.isBefore(LocalDateTime.now())) triggerTime = triggerTime.plusDays(1L)


        val accentColor = context.resources.getColor(R.color.colorAccent, context.theme)
        val intent = MainActivity.createIntent(context, screenAction = 2, notificationType = type)
        // NEW_TASK together with CLEAR_TASK opens MainActivity in a fresh task, replacing any
        // existing one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        // The text follows the trigger time's part of the day. EVENING and NIGHT share the
        // evening strings.
        val (titleRes, textRes) = when (TimeOfDay.fromDateTime(triggerTime)) {
            TimeOfDay.MORNING -> Pair(R.string.notifications_daily_title, R.string.notifications_daily_text)
            TimeOfDay.AFTERNOON -> Pair(R.string.notifications_noon_title, R.string.notifications_noon_text)
            TimeOfDay.EVENING,
            TimeOfDay.NIGHT ->
                Pair(R.string.notifications_evening_title, R.string.notifications_evening_text)
        }
        val title = stringProvider.getString2(titleRes)
        val text = stringProvider.getString2(textRes)

        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // This channel id must match the one createChannel registers for DAILY_REMINDER, or the
        // notification has no channel on Android O and later.
        val notificationBuilder = NotificationCompat.Builder(context, "com.privebex.app.notification.channel.daily")
        notificationBuilder.setSmallIcon(R.drawable.ic_notification)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(text)
        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setColor(accentColor)
        notificationBuilder.setCategory(Notification.CATEGORY_ALARM)
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(text))
        notificationBuilder.setGroup("com.privebex.app.notification.group.general")
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        notificationBuilder.setSound(alarmSound)
        notificationBuilder.setAutoCancel(true)

        val notification = notificationBuilder.build()

        // Any alarm set by an earlier call is removed first, so only one daily alarm is active at
        // a time.
        val oldIntent = createAlarmIntent(null, PendingIntent.FLAG_UPDATE_CURRENT)
        alarmManager.cancel(oldIntent)
        oldIntent.cancel()

        // The receiver is enabled explicitly before the alarm is set, because the alarm's
        // broadcast is delivered to that receiver.
        val receiver = ComponentName(context, NotificationAlarmReceiver::class.java)
        context.packageManager.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP)

        val newAlarmIntent = createAlarmIntent(notification, PendingIntent.FLAG_UPDATE_CURRENT)
        // The notification travels inside the broadcast intent. The first firing is near
        // triggerTime, converted with the system time zone, and later firings come roughly every
        // day. Being inexact, the exact delivery time may drift.
        alarmManager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                triggerTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                AlarmManager.INTERVAL_DAY, newAlarmIntent)
    }.subscribeOn(Schedulers.computation())


    /**
     * The result depends only on whether notifications may be shown and, on Android O and later,
     * whether the channel is usable. It does not check for a registered alarm.
     */
    override fun isScheduled(type: NotificationService.NotificationType): Boolean {
        val notificationsEnabled =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val notificationManager = NotificationManagerCompat.from(context)
                notificationManager.areNotificationsEnabled()
            } else {
                val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                val appInfo = context.applicationInfo
                val pkg = context.applicationContext.packageName
                val uid = appInfo.uid
                try {
                    // Before Android N there is no public permission check, so checkOpNoThrow and
                    // OP_POST_NOTIFICATION are reached through reflection.
                    val appOpsClass = Class.forName(AppOpsManager::class.java.name)
                    val checkOpNoThrowMethod = appOpsClass.getMethod(
                            "checkOpNoThrow",
                            Integer.TYPE, Integer.TYPE, String::class.java)
                    val opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
                        .get(Int::class.javaObjectType) as Int
                    val value = checkOpNoThrowMethod.invoke(
                            mAppOps,
                            opPostNotificationValue,
                            uid,
                            pkg) as Int
                    value == AppOpsManager.MODE_ALLOWED
                } catch (ignored: ReflectiveOperationException) {
                    // If reflection fails, notifications are treated as enabled.
                    true
                } catch (ignored: RuntimeException) {
                    true
                }
            }
        // channels only exist from Android O on
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A missing channel counts as IMPORTANCE_NONE, so isScheduled is false until
            // createChannel has run. A channel the user has switched off also gives false.
            notificationsEnabled && (findChannel(type)?.importance
                ?: NotificationManager.IMPORTANCE_NONE) != NotificationManager.IMPORTANCE_NONE
        } else notificationsEnabled
    }

    @SuppressLint("SwitchIntDef", "InlinedApi")
    fun createChannel(type: NotificationService.NotificationType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An existing channel is left untouched, so settings the user has changed are kept.
            if (findChannel(type) != null) return
            when (type) {
                NotificationService.NotificationType.DAILY_REMINDER -> {
                    val manager = (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
                            ?: throw NotificationService.NotificationServiceException(
                                    "Could not obtain notification manager, notification scheduling failed")
                    val channelId =
                        "com.privebex.app.notification.channel.daily"
                    val channelName = stringProvider.getString2(R.string.notification_channel_daily_name)
                    val channelDesc = stringProvider.getString2(R.string.notification_channel_daily_description)
                    val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
                    channel.description = channelDesc
                    channel.setShowBadge(true)

                    val typedValue = TypedValue()
                    // The channel's light color is the theme's resolved accent attribute, taken
                    // from the raw data field.
                    context.theme.resolveAttribute(android.R.attr.colorAccent, typedValue, true)
                    channel.lightColor = typedValue.data
                    manager.createNotificationChannel(channel)
                }
            }
        }
    }

    /**
     * Callers use this only on Android O and later, where getNotificationChannel exists. It
     * returns null if the channel has not been created or the service is missing.
     */
    fun findChannel(type: NotificationService.NotificationType): NotificationChannel? {
        val channelId =
            when (type) {
                NotificationService.NotificationType.DAILY_REMINDER ->
                    "com.privebex.app.notification.channel.daily"
            }
        @Suppress("NewApi")
        return if (TextUtils.isEmpty(channelId)) null else
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
                ?.getNotificationChannel(channelId)
    }

    /**
     * Each call yields the same PendingIntent identity (request code 101, action and receiver), so
     * cancel calls elsewhere reach the alarm set here. Under FLAG_UPDATE_CURRENT, the new extras
     * replace those of an existing PendingIntent.
     */
    fun createAlarmIntent(notification: Notification?, flags: Int): PendingIntent {
        val notificationIntent = Intent(context, NotificationAlarmReceiver::class.java)
        notificationIntent.action = "com.privebex.app.ACTION_NOTIFY"
        notificationIntent.putExtra("notification-id", NOTIFICATION_ID)
        notificationIntent.putExtra("notification", notification)
        return PendingIntent.getBroadcast(
                context, NOTIFICATION_ID, notificationIntent, flags)
    }

    companion object {
        /**
         * This serves both as the PendingIntent request code and as the notification-id extra.
         */
        private const val NOTIFICATION_ID = 101
    }
}
