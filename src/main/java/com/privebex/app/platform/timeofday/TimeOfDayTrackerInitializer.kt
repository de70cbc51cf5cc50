package com.privebex.app.platform.timeofday

import app.data.TimeOfDayListener

import org.koin.core.context.GlobalContext

object TimeOfDayTrackerInitializer : () -> TimeOfDayListener {

    /**
     * Koin must already be started; GlobalContext.get() throws otherwise.
     */
    override fun invoke() =
        GlobalContext.get().koin.rootScope.let(::TimeOfDayTrackerInjector).let { lazy(it) }.value as TimeOfDayListener
}
