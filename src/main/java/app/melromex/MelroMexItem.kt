/*
 * Sealed base of the list row types, so the adapter can branch on subtype.
 */
package app.melromex

sealed class MelroMexItem
