/*
 * Lists five moods from worst to best, with raw values rising by ten.
 */
package com.privebex.app.domain

enum class Mood(val rawValue: Int) {
    TERRIBLE(10),
    NOTOK(20),
    NORMAL(30),
    GOOD(40),
    GREAT(50)
}
