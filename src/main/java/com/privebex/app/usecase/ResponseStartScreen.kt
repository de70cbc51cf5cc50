/*
 * Names the possible start screens, with NONE meaning no special screen.
 */
package com.privebex.app.usecase

enum class ResponseStartScreen {
    NONE,
    ONBOARDING,
    WHATSNEW
}
