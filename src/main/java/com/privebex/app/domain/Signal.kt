/*
 * Defines one signal constant, DATA_CHANGED, the enum's only member.
 */
package com.privebex.app.domain

enum class Signal {
    DATA_CHANGED
}
