/*
 * Converts BehaviorCategoryInfo to and from database rows, using the columns behavior_id,
 * category_group_id and category_id in both directions.
 */
package app.cache.mapper

import android.database.Cursor
import androidx.core.content.contentValuesOf
import app.persistence.getString
import app.database.CursorMapper
import app.cache.entity.BehaviorCategoryInfo

internal class BehaviorCategoryInfoMapper : CursorMapper<BehaviorCategoryInfo>() {

    override fun fromCursor(cursor: Cursor) = BehaviorCategoryInfo(
        behaviorId = cursor.getString("behavior_id"),
        groupId = cursor.getString("category_group_id"),
        categoryId = cursor.getString("category_id")
    )

    /**
     * Column names must match those read in fromCursor so a stored row reads back as the same
     * entity.
     */
    override fun toContentValues(entity: BehaviorCategoryInfo) = contentValuesOf(
        "behavior_id" to entity.behaviorId,
        "category_group_id" to entity.groupId,
        "category_id" to entity.categoryId,
    )
}
