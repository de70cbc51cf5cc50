package app.behavior

import app.data.BehaviorRepository

/**
 * behaviorRepository is public so BehaviorFlagMapper can reach it through useCase.
 */
class BehaviorDependencies(val behaviorRepository: BehaviorRepository)
