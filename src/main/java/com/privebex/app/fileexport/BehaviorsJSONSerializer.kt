package com.privebex.app.fileexport

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

// The export/import works like this:
//
// Export:
// Collect all behaviors and save them as a versioned JSON file.
//
// Import:
// Collect all behaviors. If there is any behavior with the same ID as in the import, it is skipped.
// Otherwise, it is imported and the superskill and category statistics are updated.
class BehaviorsJSONSerializer: BehaviorFileSerializer {

    /**
     * Written shape of an export. Gson takes the keys "version" and "behaviors" from the property
     * names, which match the keys FlatVersionedBehaviorsTransports reads back.
     */
    data class VersionedBehaviorsTransports(
        val version: Int = VERSION,
        val behaviors: List<BehaviorTransport>
    )

    /**
     * Read-side mirror of the export file. A file without "behaviors" leaves the list null, and
     * deserialize turns that into an empty import.
     */
    class FlatVersionedBehaviorsTransports {
        @SerializedName("version") internal var version: Int = 1
        @SerializedName("behaviors") internal var behaviors: List<FlatBehaviorTransport>? = null
    }

    data class FlatInsightCollection(
        @SerializedName("insightGuideType") val insightGuideType: String,
        @SerializedName("insights") val insights: List<String> = emptyList()
    ) {
        fun toInsightCollection() = BehaviorTransport.InsightCollection(
            insightGuideType = this.insightGuideType,
            insights = this.insights
        )
    }


    /**
     * Every field is nullable or has an initializer, so a partial entry still parses. Absent kind,
     * pinned and creationDate read as 0, false and 0.
     */
    class FlatBehaviorTransport {
        @SerializedName("id") internal var id: String? = null
        @SerializedName("topic") internal var topic: String? = null
        @SerializedName("kind") internal var kind: Int = 0
        @SerializedName("valueId") internal var valueId: String? = null
        @SerializedName("superskillId") internal var superskillId: String? = null
        @SerializedName("mood") internal var mood: Int? = null
        @SerializedName("freeText") internal var freeText: String? = null
        @SerializedName("pinned") internal var pinned: Boolean = false
        @SerializedName("feelingId") internal var feelingId: String? = null
        @SerializedName("insights") internal var insights: List<FlatInsightCollection>? = null
        @SerializedName("creationDate") internal var creationDate: Long = 0

        /**
         * A missing id or topic becomes an empty string, and missing insights become an empty
         * list.
         */
        fun toBehaviorTransport(): BehaviorTransport {
            val insightCollections: List<BehaviorTransport.InsightCollection> =
                insights?.let { flatInsights ->
                    flatInsights.map { it.toInsightCollection() }
                } ?: emptyList()

            // id, kind, valueId, superskillId, mood, topic, freeText, insights, pinned, creationDate, feelingId
            return BehaviorTransport(
                this.id ?: "",
                this.kind,
                this.valueId,
                this.superskillId,
                this.mood,
                this.topic ?: "",
                this.freeText,
                insightCollections,
                this.pinned,
                this.creationDate,
                this.feelingId
            )
        }
    }

    /**
     * charset holds the JSON text itself, not the name of an encoding.
     */
    override fun deserialize(charset: String): List<BehaviorTransport> {
        val gson = GsonBuilder().create()

        val transports = gson.fromJson(charset, FlatVersionedBehaviorsTransports::class.java)

        return transports?.behaviors?.map { it.toBehaviorTransport() } ?: emptyList()
    }

    override fun serialize(
        behaviors: List<BehaviorTransport>
    ): String {
        // Pretty printing only affects the written layout; deserialize reads either form.
        val gson = GsonBuilder().setPrettyPrinting().create()

        return gson.toJson(
            VersionedBehaviorsTransports(
                version = VERSION,
                behaviors = behaviors
            )
        )
    }

    companion object {
        private const val VERSION = 1
    }

}
