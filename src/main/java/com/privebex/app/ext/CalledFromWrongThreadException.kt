package com.privebex.app.ext

/** Signals that a certain `fun` was called from the wrong Thread. */
class CalledFromWrongThreadException : RuntimeException()
