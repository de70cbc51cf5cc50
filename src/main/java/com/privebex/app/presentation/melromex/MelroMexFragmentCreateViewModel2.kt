/*
 * Supplies behaviorId as a Koin injection parameter each time it is invoked.
 */
package com.privebex.app.presentation.melromex

import org.koin.core.parameter.parametersOf

class MelroMexFragmentCreateViewModel2(val behaviorId: String) : Function0<Any?> {
    override fun invoke(): Any? = parametersOf(behaviorId)
}
