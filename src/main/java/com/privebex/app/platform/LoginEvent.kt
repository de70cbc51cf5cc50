/*
 * Names the four outcomes a login attempt can report: success, cancel, no network or another
 * error.
 */
package com.privebex.app.platform

enum class LoginEvent {
    LOGIN_SUCCEEDED,
    LOGIN_CANCELED,
    NO_NETWORK,
    ERROR
}
