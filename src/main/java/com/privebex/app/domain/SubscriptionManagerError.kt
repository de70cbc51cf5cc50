package com.privebex.app.domain

/** Exception that wraps a [SubscriptionManager.Error]. */
data class SubscriptionManagerError(val error: SubscriptionManager.Error): RuntimeException(error.toString())
