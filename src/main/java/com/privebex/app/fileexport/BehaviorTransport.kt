/*
 * Defines the flat, serializable record of a Behavior: the type is an integer kind, mood is its
 * raw value, the creation date is UTC epoch seconds and insights are ordered guide-type
 * collections. fromBehavior builds a record, prefixing non-global guide types with the superskill
 * id. toBehavior reverses the mapping, stripping that prefix again, so the two are meant to
 * round-trip.
 */
package com.privebex.app.fileexport

import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Mood
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import java.util.LinkedHashMap
import java.util.Locale

data class BehaviorTransport(
  val id: String,
  val kind: Int = 0,
  val valueId: String?,
  val superskillId: String?,
  val mood: Int?,
  val topic: String,
  val freeText: String?,
  val insights: List<InsightCollection> = emptyList(),
  val pinned: Boolean = false,
  val creationDate: Long,
  val feelingId: String? = null
) {

  data class InsightCollection(
    val insightGuideType: String,
    val insights: List<String> = emptyList()
  )

  fun toBehavior(): Behavior {
    /**
     * Kinds 1 to 3 map to their types; 0 and any unknown kind become APP_VERSION_16.
     */
    val baseBehaviorType = when (kind) {
      1 -> Behavior.Type.DAILY_CHECKIN_SHORT
      2 -> Behavior.Type.DAILY_CHECKIN_FULL
      3 -> Behavior.Type.FREE_ENTRY
      else -> Behavior.Type.APP_VERSION_16
    }
    /**
     * new_year with one of these pellevo overrides the kind-based type.
     */
    val specialBehaviorType = when {
      // Recovers the special types that fromBehavior stores as kind 2, but only for these exact
      // value and superskill id pairs.
      valueId == "new_year" && superskillId == "reflectback_2020" -> Behavior.Type.SPECIAL_REFLECT_BACK
      valueId == "new_year" && superskillId == "thinkahead_2021"  -> Behavior.Type.SPECIAL_THINK_AHEAD
      else -> baseBehaviorType
    }
    /**
     * An unknown or null raw mood leaves the mood null.
     */
    val resolvedMood = Mood.values().firstOrNull { it.rawValue == mood }

    // Guide types of entries with a kind and a superskill are stored prefixed with the superskill id.
    val previouslyEntered =
      kind != 0 && superskillId != null

    /**
     * With superskillId "s", guide type "s.g" becomes "g", while "g" is kept as is; requireNotNull
     * holds because this runs only when previouslyEntered is true.
     */
    val removeSuperskillPrefix =
      { item: InsightCollection ->
        val superId = requireNotNull(superskillId)

        val superPrefix = "$superId."
        item.copy(
          insightGuideType = if (item.insightGuideType.startsWith(superPrefix)) {
            item.insightGuideType.substring(superPrefix.length)
          } else {
            item.insightGuideType
          }
        )
      }

    val resolvedInsights = if (previouslyEntered) insights.map(removeSuperskillPrefix) else insights

    /**
     * guideIds keeps every collection in order, but the insights map skips empty ones, and a
     * repeated guide type keeps its last list.
     */
    val behavior = Behavior(
      id = id,
      valueId = valueId,
      superskillId = superskillId,
      guideIds = resolvedInsights
        .map(InsightCollection::insightGuideType),
      insights = resolvedInsights
        .filter { it.insights.isNotEmpty() }
        .map { it.insightGuideType to it.insights }
        .toMap(),
      mood = resolvedMood,
      topic = topic,
      freeText = freeText,
      pinned = pinned,
      creationDate =
      LocalDateTime.ofEpochSecond(creationDate, 0, ZoneOffset.UTC),
      categories = LinkedHashMap<String, String>().apply {
        // Only the feelings category is carried through the transport.
        feelingId?.let { this["feelings"] = it }
      },
      type = specialBehaviorType
    )

    return behavior
  }

  companion object {
    fun fromBehavior(behavior: Behavior, globalGuideIDs: List<String>): BehaviorTransport {
      val behaviorType = behavior.type
      // Both special types are written as kind 2, so only valueId and superskillId tell them apart
      // from a full check-in.
      val isBd = when (behaviorType) {
        Behavior.Type.FREE_ENTRY -> 3
        Behavior.Type.SPECIAL_REFLECT_BACK,
        Behavior.Type.SPECIAL_THINK_AHEAD,
        Behavior.Type.DAILY_CHECKIN_FULL -> 2
        Behavior.Type.DAILY_CHECKIN_SHORT -> 1
        else -> 0
      }
      val insightCollections = behavior.guideIds.map {
        // Example: kind 2, superskill "s", guide "g" not global gives "s.g"; global guides and
        // kind 0 stay bare.
        val guideId =
          if (isBd == 0 || it in globalGuideIDs || behavior.superskillId == null) it else "${behavior.superskillId}.$it"
        // A guide with no insights gets an empty list.
        InsightCollection(guideId, behavior.insights[it].orEmpty())
      }
      // The id is uppercased with the root locale, and sub-second precision of the creation date
      // is lost.
      return BehaviorTransport(
        id = behavior.id.uppercase(Locale.ROOT),
        kind = isBd,
        valueId = behavior.valueId,
        superskillId = behavior.superskillId,
        mood = behavior.mood?.rawValue,
        topic = behavior.topic,
        freeText = behavior.freeText,
        insights = insightCollections,
        pinned = behavior.pinned,
        creationDate = behavior.creationDate.toEpochSecond(ZoneOffset.UTC),
        feelingId = behavior.categories["feelings"]
      )
    }
  }
}
