/*
 * Result of creating a behavior: its id and the first flag given to the creator.
 */
package app.behavior

data class ResponseBehaviorCreated(val behaviorId: String, val first: Boolean)
