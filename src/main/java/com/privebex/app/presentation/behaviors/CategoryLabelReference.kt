/*
 * Binds a BehaviorListAdapter as a one-argument function reference named getCategoryLabel; calling
 * it with a date gives a CategoryLabelFunction that labels rows relative to that date.
 */
package com.privebex.app.presentation.behaviors

import app.behaviors.list.BehaviorListAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import org.threeten.bp.LocalDateTime

class CategoryLabelReference(adapter: BehaviorListAdapter): FunctionReferenceImpl(1, adapter,
    BehaviorListAdapter::class.java, "getCategoryLabel",
    "getCategoryLabel(Lorg/threeten/bp/LocalDateTime;)Lkotlin/jvm/functions/Function1;", 0),
    Function1<LocalDateTime, Any?> {
    override fun invoke(today: LocalDateTime): CategoryLabelFunction {
        return CategoryLabelFunction(receiver as BehaviorListAdapter, today)
    }
}
