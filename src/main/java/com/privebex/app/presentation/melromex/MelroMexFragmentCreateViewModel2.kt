package com.privebex.app.presentation.melromex

class MelroMexFragmentCreateViewModel2(val behaviorId: String) : Function0<Any?> {
    /**
     * Each invoke repeats the call with the stored behaviorId.
     */
    override fun invoke(): Any? = i.b.a0.a.N(behaviorId)
}
