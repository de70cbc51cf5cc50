/*
 * Resolves the TimeOfDayListener bound in the given Koin scope with no qualifier and no
 * parameters, so only an unnamed definition matches.
 */
package com.privebex.app.platform.timeofday

import app.data.TimeOfDayListener

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class TimeOfDayTrackerInjector(private val scope: Scope) : () -> Any? {

    /**
     * The qualifier of the instance to inject
     */
    private val qualifier: Qualifier? = null

    /**
     * the [ParametersDefinition] function
     */
    private val parameters: ParametersDefinition? = null

    /**
     * Returns Any? so it fits lazy(), and callers cast the result back to TimeOfDayListener;
     * scope.get throws if no such definition exists.
     */
    override fun invoke(): Any? =
        TimeOfDayListener::class.let { clazz ->
            qualifier.let { q ->
                parameters.let { params ->
                    scope.get<TimeOfDayListener>(clazz, q, params)
                }
            }
        }
}
