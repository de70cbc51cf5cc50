/*
 * Supplies the TimeOfDayListener from Koin's root scope by wrapping a TimeOfDayTrackerInjector in
 * a lazy that is read at once, so each call resolves again.
 */
package com.privebex.app.platform.timeofday

import app.data.TimeOfDayListener

import org.koin.core.context.KoinContextHandler

object TimeOfDayTrackerInitializer : () -> TimeOfDayListener {

    /**
     * Koin must already be started; KoinContextHandler.get() throws otherwise.
     */
    override fun invoke() =
        KoinContextHandler.get()._scopeRegistry.rootScope.let(::TimeOfDayTrackerInjector).let { lazy(it) }.value as TimeOfDayListener
}
