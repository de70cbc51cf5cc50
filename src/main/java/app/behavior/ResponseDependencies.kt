/*
 * Groups settings, value, special value, behavior and superskill stores;
 * ResponseStartScreenCallable reads only the settings store.
 */
package app.behavior

import app.data.BehaviorRepository
import app.data.SettingsStore
import app.data.SuperskillDataSource
import app.data.SuperskillProgressStore
import app.data.ValueRepository

class ResponseDependencies(
    val preferences: SettingsStore,
    val valueRepository: ValueRepository,
    val specialsRepository: ValueRepository,
    val behaviorRepository: BehaviorRepository,
    val superskillCategoryRepository: SuperskillDataSource,
    val superskillStatisticsRepository: SuperskillProgressStore
)
