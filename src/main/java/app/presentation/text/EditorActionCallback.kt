/*
 * Empty interface with no members, so implementers need not provide anything.
 */
package app.presentation.text

interface EditorActionCallback
