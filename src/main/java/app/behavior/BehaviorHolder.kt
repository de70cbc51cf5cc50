package app.behavior

import app.data.BehaviorRepository

/**
 * Behavior repository holder.
 * 
 * @param behaviorRepository Behavior repository
 */
class BehaviorHolder(
    val behaviorRepository: BehaviorRepository,
)
