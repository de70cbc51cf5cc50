/*
 * Implements DailyReminderViewModel.Marker. The constructor takes the details, clearing and
 * setting use cases as plain parameters, not properties.
 */
package app.dailyreminder

import app.behavior.DailyReminderUseCase
import app.behavior.NotificationPreferencesUseCase
import app.behavior.NotificationSetup
import com.privebex.app.presentation.dailyreminder.DailyReminderViewModel

class DailyReminderViewModelFactory constructor(
        getDailyReminderDetailsUseCase: DailyReminderUseCase,
        clearDailyReminderUseCase: NotificationSetup,
        setDailyReminderUseCase: NotificationPreferencesUseCase
) : DailyReminderViewModel.Marker
