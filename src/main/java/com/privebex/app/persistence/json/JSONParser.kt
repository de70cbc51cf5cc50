/*
 * Turns bundled JSON content into domain objects: categories, category mappings, global guides,
 * superskill identifiers, skill values and value sets. Each public parse method builds its own
 * Gson instance, reads a version-tagged wrapper class from the reader, and converts the wrapper's
 * nullable fields into domain objects, throwing when a required field is missing. Three formats
 * get a registered JsonDeserializer or TypeAdapter: mappings stored under a key the caller
 * chooses, identifier bundles, and nested skill values. The version is read into every wrapper,
 * but no parse method returns it. parseValueSets needs the map that parseValues produces, so
 * values must be parsed first.
 */
package com.privebex.app.persistence.json

import app.data.Guide
import app.data.SkillValue
import app.data.Superskill
import app.data.SuperskillCategory
import app.data.SuperskillCategoryMapping
import app.data.ValueSet
import com.privebex.app.domain.Mood
import com.privebex.app.domain.SuperskillIdentifier
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.Reader
import java.lang.reflect.Type
import java.util.LinkedList

class JSONParser {

    /**
     * Reads categories grouped by relation. It gives an empty map when the "categories" object is
     * absent, and it throws if a category lacks an id or title or has a mood number that matches
     * no Mood, because first() then finds nothing.
     */
    fun parseCategories(reader: Reader): Map<String, List<SuperskillCategory>> {
        val versionedCategories = GsonBuilder().create().fromJson(reader, VersionedSuperskillCategories::class.java)

        // Each key of the map becomes the groupId of every category in its list. For example,
        // {"a":[{"id":"c1","title":"T"}]} yields "a" → [category c1 with groupId "a" and no
        // moods].
        return versionedCategories.categories?.mapValues { entry ->
            val relation = entry.key
            val plainCategories = entry.value
            return@mapValues plainCategories.map { plainCategory ->
                SuperskillCategory(
                        // Each numeric mood value must match one of the known moods
                        moods = plainCategory.moods?.map { moodValue ->
                            Mood.values().first { it.rawValue == moodValue }
                        }.orEmpty(),
                        id = plainCategory.id ?: error("Required value was null."),
                        groupId = relation,
                        title = plainCategory.title ?: error("Required value was null."),
                )
            }
        } ?: emptyMap()
    }

    /**
     * The deserializer registered here takes the place of reflective reading for the wrapper, so
     * the wrapper's "relations" name plays no part. The array is looked up under mappingId, and a
     * missing key gives an empty list.
     */
    fun parseCategoryMapping(reader: Reader, mappingId: String): List<SuperskillCategoryMapping> {
        val gson = GsonBuilder()
                .registerTypeAdapter(
                        object : TypeToken<VersionedSuperskillCategoryMappings>() {}.type,
                        SuperskillCategoryMappingsDeserializer(mappingId)
                )
                .create()
        return gson.fromJson(reader, VersionedSuperskillCategoryMappings::class.java)
                .mappings
                .orEmpty()
    }

    /**
     * Global guides belong to no superskill, so each is built with a null superskill id and a
     * false obsolete flag. Missing id, title, question or hint throws; a missing "guides" array
     * gives an empty list.
     */
    fun parseGlobalInsightGuides(reader: Reader): List<Guide> {
        val versionedKnowledgeGuides = GsonBuilder().create().fromJson(
                reader, VersionedInsightGuides::class.java)

        return versionedKnowledgeGuides?.guides?.map { guide ->
            Guide(
                    guide.id ?: error("Required value was null."),
                    null,
                    guide.title ?: error("Required value was null."),
                    guide.question ?: error("Required value was null."),
                    guide.hint ?: error("Required value was null."),
                    false,
            )
        } ?: emptyList()
    }

    /**
     * Lenient parsing accepts slightly malformed JSON. The result maps each bundle's relation to
     * its identifiers, and is empty when "bundles" is absent.
     */
    fun parseIdentifiers(reader: Reader): Map<String, Set<SuperskillIdentifier>> {
        val gson = GsonBuilder()
                .setLenient()
                .registerTypeAdapter(
                        object : TypeToken<VersionedIdentifiers>() {}.type,
                        SuperskillIdentifierDeserializer(),
                )
                .create()
        val versionedSubscriptions = gson.fromJson(reader, VersionedIdentifiers::class.java)

        return versionedSubscriptions.bundles.orEmpty()
    }

    /**
     * valueMap is normally the result of parseValues. Every id listed in a set must be present in
     * it, or parsing fails with that id in the message. Values keep the order of the set's id
     * list, and a set without "values" gets an empty list.
     */
    fun parseValueSets(reader: Reader, valueMap: Map<String, SkillValue>): List<ValueSet> {
        val versionedValueSets = GsonBuilder().create().fromJson(reader, VersionedValueSets::class.java)

        return versionedValueSets?.sets?.map { flatSet ->
            val skillValues = flatSet.values
                    ?.map { valueId ->
                        valueMap[valueId]
                                ?: error("Missing value for id $valueId")
                    }
            ValueSet(
                    flatSet.id ?: throw IllegalStateException("Missing value set id"),
                    flatSet.title ?: throw IllegalStateException("Missing value set title"),
                    skillValues.orEmpty()
            )
        } ?: emptyList()
    }

    /**
     * Each element of the "values" array goes through ValueTypeAdapter. Elements that are not
     * objects come back null and are dropped here. associateBy keeps the last entry for a repeated
     * id: two values with globalID "v" leave only the second in the map.
     */
    fun parseValues(reader: Reader): Map<String, SkillValue> {
        val gson = GsonBuilder()
                .setLenient()
                .registerTypeAdapter(
                        object : TypeToken<SkillValue>() {}.type,
                        ValueTypeAdapter(),
                )
                .create()
        return gson.fromJson(reader, VersionedValues::class.java)
                ?.values
                ?.filterNotNull()
                ?.associateBy { it.valueId }
                .orEmpty()
    }

    /**
     * Builds category mappings from the array stored under mappingKey. In each array object the
     * value id and superskill id are read as strings, and every other field is taken to be a list
     * of category ids.
     */
    class SuperskillCategoryMappingsDeserializer(private val mappingKey: String) : JsonDeserializer<VersionedSuperskillCategoryMappings> {

        companion object {
            private const val FIELD_VERSION = "version"
            private const val FIELD_VALUE_ID = "valueId"
            private const val FIELD_SUPERSKILL_ID = "superskillId"
        }

        /**
         * The version defaults to 0 when absent. With or without mappingKey present, the result
         * always has a non-null mappings list.
         */
        override fun deserialize(
                json: JsonElement,
                typeOfT: Type,
                context: JsonDeserializationContext
        ): VersionedSuperskillCategoryMappings {
            val jsonObject = json.asJsonObject
            val version = if (jsonObject.has(FIELD_VERSION)) {
                jsonObject.get(FIELD_VERSION).asInt
            } else 0
            if (jsonObject.has(mappingKey)) {
                val jsonArray = jsonObject[mappingKey].asJsonArray
                // Every array element must be an object. An entry lacking valueId or superskillId
                // is dropped instead of failing. For example,
                // {"valueId":"v1","superskillId":"s1","k":["c1","c1","c2"]} gives a mapping with
                // categories {"k" → {"c1","c2"}}.
                val categoryMappings = jsonArray.mapNotNull { mappingElement ->
                    val mappingObject = mappingElement.asJsonObject
                    val listType = object : TypeToken<List<String>>() {}.type
                    var valueId: String? = null
                    var superskillId: String? = null
                    // Every entry besides the value and superskill ids holds a list of category ids
                    val categories = mappingObject.entrySet().asSequence()
                            .fold(mutableMapOf<String, Set<String>>()) { accumulator, (key, value) ->
                                when (key) {
                                    FIELD_VALUE_ID -> valueId = value.asString
                                    FIELD_SUPERSKILL_ID -> superskillId = value.asString
                                    else -> {
                                        // A field whose value is not an array of strings makes
                                        // this deserialization fail. toSet drops repeated ids.
                                        val categoryIds = context.deserialize<List<String>>(
                                                value,
                                                listType,
                                        ).toSet()
                                        accumulator[key] = categoryIds
                                    }
                                }
                                accumulator
                            }
                    // The !! operators are needed because the compiler cannot smart-cast vars that
                    // the fold lambda assigns. The null check just above guarantees they hold.
                    if ((valueId != null) && (superskillId != null)) {
                        SuperskillCategoryMapping(
                                valueId!!,
                                superskillId!!,
                                categories
                        )
                    } else null
                }
                return VersionedSuperskillCategoryMappings().apply {
                    this.mappings = categoryMappings
                    this.version = version
                }
            }

            // When the object has no mappingKey field, the result is an empty list that still
            // carries the version.
            return VersionedSuperskillCategoryMappings().apply {
                this.mappings = emptyList()
                this.version = version
            }
        }
    }

    /**
     * Reads a skill value with streaming calls, including its nested superskills and their guides.
     * Writing is not supported. The value's id is read from "globalID", while superskills and
     * guides use "id". Field names the adapter does not know are skipped at every level.
     */
    class ValueTypeAdapter : TypeAdapter<SkillValue>() {

        companion object {
            private const val FIELD_VALUE_ID = "globalID"
            private const val FIELD_VALUE_TITLE = "title"
            private const val FIELD_VALUE_DESCRIPTION = "description"
            private const val FIELD_VALUE_ENCOURAGEMENT = "encouragement"
            private const val FIELD_VALUE_PELLEVO = "pellevo"

            private const val FIELD_SUPERSKILL_ID = "id"
            private const val FIELD_SUPERSKILL_QUESTION = "question"
            private const val FIELD_SUPERSKILL_TITLE = "title"
            private const val FIELD_SUPERSKILL_REFLECT_BACK_TITLE = "reflectBackTitle"
            private const val FIELD_SUPERSKILL_THINK_AHEAD_TITLE = "thinkAheadTitle"
            private const val FIELD_SUPERSKILL_GUIDES = "guides"
            private const val FIELD_SUPERSKILL_INSPIRATION = "inspiration"
            private const val FIELD_SUPERSKILL_DEFINITION = "definition"
            private const val FIELD_SUPERSKILL_QUESTION_HINT = "questionHint"
            private const val FIELD_SUPERSKILL_DAILY_REFLECTION_INSPIRATION = "dailyReflectionInspiration"
            private const val FIELD_SUPERSKILL_APPRECIATION = "appreciation"
            private const val FIELD_OBSOLETE = "obsolete"

            private const val FIELD_GUIDE_ID = "id"
            private const val FIELD_GUIDE_TITLE = "title"
            private const val FIELD_GUIDE_QUESTION = "question"
            private const val FIELD_GUIDE_HINT = "hint"
        }

        override fun write(out: JsonWriter, value: SkillValue) {
            throw UnsupportedOperationException("Not implemented")
        }

        /**
         * A token that is not an object, including a JSON null, is consumed and returned as null
         * so the surrounding array can keep reading. parseValues filters such nulls out.
         */
        override fun read(reader: JsonReader): SkillValue? {
            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                reader.skipValue()
                return null
            }

            reader.beginObject()

            var valueId: String? = null
            var title: String? = null
            var encouragement: String? = null
            var description: String? = null
            // This stays null until a "pellevo" field is read. Superskills are held as builders
            // because the value id may not be known yet.
            var superskillBuilders: List<Superskill.Builder>? = null
            // "obsolete" defaults to false when absent, and likewise for pellevo and guides.
            var obsolete = false

            while (reader.hasNext()) {
                when (reader.nextName()) {
                    FIELD_VALUE_ID -> valueId = reader.nextString()
                    FIELD_VALUE_TITLE -> title = reader.nextString()
                    FIELD_VALUE_ENCOURAGEMENT -> encouragement = reader.nextString()
                    FIELD_VALUE_DESCRIPTION -> description = reader.nextString()
                    FIELD_VALUE_PELLEVO -> superskillBuilders = parsePellevo(reader)
                    FIELD_OBSOLETE -> obsolete = reader.nextBoolean()
                    else -> reader.skipValue()
                }
            }

            reader.endObject()

            // title, encouragement and description are required. A missing "pellevo" array
            // gives an empty list.
            return SkillValue(
                    valueId ?: error("Required value was null."),
                    title ?: error("Required value was null."),
                    encouragement ?: error("Required value was null."),
                    description ?: error("Required value was null."),
                    superskillBuilders?.map {
                        // The value's id is copied onto each superskill only after the whole
                        // object is read, because "pellevo" may come before "globalID" in the
                        // input.
                        it.valueId = valueId!!
                        // Arguments are evaluated left to right, so the first argument has already
                        // thrown if the value id was missing, and the !! here cannot fail.
                        // Superskill id, definition, question, hint, title, daily reflection
                        // inspiration and appreciation are required. The two step titles, guides
                        // and inspiration texts are passed on unchecked.
                        Superskill(
                                it.id ?: error("Required value was null."),
                                valueId!!,
                                it.definition ?: error("Required value was null."),
                                it.question ?: error("Required value was null."),
                                it.questionHint ?: error("Required value was null."),
                                it.title ?: error("Required value was null."),
                                it.thinkAheadTitle,
                                it.reflectBackTitle,
                                it.guides,
                                it.inspirationTexts,
                                it.dailyReflectionInspiration ?: error("Required value was null."),
                                it.appreciation ?: error("Required value was null."),
                                it.obsolete,
                        )
                    } ?: emptyList(),
                    obsolete
            )
        }

        /**
         * Expects the reader to be at an array. It returns one builder per element in input order,
         * leaving the value id unset for read() to fill in.
         */
        private fun parsePellevo(input: JsonReader): MutableList<Superskill.Builder> {
            val pellevo = LinkedList<Superskill.Builder>()

            input.beginArray()
            while (input.hasNext()) {
                val superskillBuilder = parseSuperskill(input)
                pellevo.add(superskillBuilder)
            }
            input.endArray()

            return pellevo
        }

        /**
         * Unlike values, a superskill's guides are finished here because the superskill id is
         * known once its object is fully read. The id is therefore required even when the
         * superskill has no guides.
         */
        private fun parseSuperskill(input: JsonReader): Superskill.Builder {
            val builder = Superskill.Builder()

            var guides: List<Guide.Builder>? = null

            input.beginObject()
            while (input.hasNext()) {
                when (input.nextName()) {
                    FIELD_SUPERSKILL_ID -> builder.id = input.nextString()
                    FIELD_SUPERSKILL_TITLE -> builder.title = input.nextString()
                    FIELD_SUPERSKILL_THINK_AHEAD_TITLE -> builder.thinkAheadTitle = input.nextString()
                    FIELD_SUPERSKILL_REFLECT_BACK_TITLE -> builder.reflectBackTitle = input.nextString()
                    FIELD_SUPERSKILL_QUESTION -> builder.question = input.nextString()
                    FIELD_SUPERSKILL_QUESTION_HINT -> builder.questionHint = input.nextString()
                    FIELD_SUPERSKILL_DEFINITION -> builder.definition = input.nextString()
                    FIELD_SUPERSKILL_GUIDES -> guides = parseGuides(input)
                    FIELD_SUPERSKILL_INSPIRATION -> builder.inspirationTexts = parseInspirationTexts(input)
                    FIELD_SUPERSKILL_DAILY_REFLECTION_INSPIRATION -> builder.dailyReflectionInspiration = input.nextString()
                    FIELD_SUPERSKILL_APPRECIATION -> builder.appreciation = input.nextString()
                    FIELD_OBSOLETE -> builder.obsolete = input.nextBoolean()
                    else -> input.skipValue()
                }
            }
            input.endObject()

            val superskillId = builder.id ?: error("Required value was null.")
            // An absent "guides" field becomes an empty list. Each guide builder first receives
            // the superskill id, so the error messages below name the guide as
            // superskillId.guideId.
            builder.guides = guides?.map {
                it.superskillId = superskillId
                Guide(
                        it.id ?: error("Id is null for guide ${it.superskillId}.${it.id}"),
                        superskillId
                                ?: error("SuperskillId is null for guide ${it.superskillId}.${it.id}"),
                        it.title ?: error("Title is null for guide ${it.superskillId}.${it.id}"),
                        it.question
                                ?: error("Question is null for guide ${it.superskillId}.${it.id}"),
                        it.hint ?: error("Hint is null for guide ${it.superskillId}.${it.id}"),
                        it.obsolete,
                )
            } ?: emptyList()

            return builder
        }

        /**
         * Expects an array and reads every element as a string, keeping input order.
         */
        private fun parseInspirationTexts(input: JsonReader): MutableList<String> {
            return mutableListOf<String>().also { texts ->
                input.beginArray()
                while (input.hasNext()) {
                    val text = input.nextString()
                    texts.add(text)
                }
                input.endArray()
            }
        }

        /**
         * Expects an array of guide objects. It returns their builders in input order, without
         * checking them; parseSuperskill checks the required fields.
         */
        private fun parseGuides(input: JsonReader): List<Guide.Builder> {
            val guideBuilders = LinkedList<Guide.Builder>()

            input.beginArray()
            while (input.hasNext()) {
                val guideBuilder = parseGuide(input)
                guideBuilders.add(guideBuilder)
            }
            input.endArray()

            return guideBuilders
        }

        /**
         * Fills only the fields present in the object. The superskill id is set later by
         * parseSuperskill.
         */
        private fun parseGuide(input: JsonReader): Guide.Builder {
            val guide = Guide.Builder()

            input.beginObject()

            while (input.hasNext()) {
                when (input.nextName()) {
                    FIELD_GUIDE_ID -> guide.id = input.nextString()
                    FIELD_GUIDE_TITLE -> guide.title = input.nextString()
                    FIELD_GUIDE_QUESTION -> guide.question = input.nextString()
                    FIELD_GUIDE_HINT -> guide.hint = input.nextString()
                    FIELD_OBSOLETE -> guide.obsolete = input.nextBoolean()
                    else -> input.skipValue()
                }
            }

            input.endObject()

            return guide
        }
    }

    /**
     * Reads identifier bundles. Each entry of the "bundles" object maps a relation name to an
     * array of identifiers, which the context deserializes and collects into a set.
     */
    class SuperskillIdentifierDeserializer : JsonDeserializer<VersionedIdentifiers> {

        override fun deserialize(
                json: JsonElement,
                typeOfT: Type,
                context: JsonDeserializationContext,
        ): VersionedIdentifiers {
            // The version defaults to 0. A missing "bundles" object gives an empty map instead of
            // null, so parseIdentifiers' orEmpty only matters for the default value.
            val jsonObject = json.asJsonObject

            val version = if (jsonObject.has(FIELD_VERSION)) {
                jsonObject[FIELD_VERSION].asInt
            } else 0

            val objectBundles = if (jsonObject.has(FIELD_BUNDLES)) {
                jsonObject[FIELD_BUNDLES].asJsonObject
            } else null

            val listType = object : TypeToken<List<SuperskillIdentifier>>() {}.type
            val bundles = objectBundles?.entrySet()?.associate { (relation, jsonElement) ->
                relation to context.deserialize<List<SuperskillIdentifier>>(jsonElement, listType)
                        .toSet()
            }.orEmpty()

            return VersionedIdentifiers().apply {
                this.bundles = bundles
                this.version = version
            }
        }

        companion object {
            private const val FIELD_BUNDLES = "bundles"
            private const val FIELD_VERSION = "version"
        }
    }

    /**
     * Wrapper classes like this one are filled by Gson through reflection. Fields that are absent
     * keep their defaults: a version of 0 and null collections, which the parse methods turn into
     * empty results.
     */
    class VersionedSuperskillCategories {
        @SerializedName("version")
        internal var version: Int = 0

        @SerializedName("categories")
        internal var categories: Map<String, List<PlainSuperskillCategory>>? = null
            /**
             * Gson writes fields directly, so the private setter does not prevent deserialization.
             */
            private set
    }

    class VersionedIdentifiers {
        @SerializedName("version")
        internal var version: Int = 0

        @SerializedName("bundles")
        internal var bundles: Map<String, Set<SuperskillIdentifier>>? = null
    }

    class VersionedInsightGuides {
        @SerializedName("version")
        internal var version: Int = 0

        @SerializedName("guides")
        internal var guides: List<FlatInsightGuide>? = null
    }

    class VersionedValueSets {
        @SerializedName("version")
        internal var version: Int = 0

        @SerializedName("sets")
        internal var sets: List<FlatValueSet>? = null
    }

    /**
     * Here each element is produced by ValueTypeAdapter, so the list may contain nulls for
     * elements that are not objects.
     */
    class VersionedValues {
        @SerializedName("version")
        internal var version: Int = 0

        @SerializedName("values")
        internal var values: List<SkillValue>? = null
    }

    /**
     * parseCategoryMapping fills this class through SuperskillCategoryMappingsDeserializer, which
     * ignores the "relations" name and uses the caller's key.
     */
    class VersionedSuperskillCategoryMappings {
        @SerializedName("version")
        internal var version: Int = 0

        @SerializedName("relations")
        internal var mappings: List<SuperskillCategoryMapping>? = null
    }

    /**
     * Mood numbers are matched against Mood.rawValue in parseCategories. The id and title are
     * required there, and moods are optional.
     */
    class PlainSuperskillCategory {
        @SerializedName("id")
        internal var id: String? = null

        @SerializedName("title")
        internal var title: String? = null

        @SerializedName("moods")
        internal var moods: List<Int>? = null
    }

    /**
     * The values field holds value ids, which parseValueSets resolves through the map from
     * parseValues.
     */
    class FlatValueSet {
        @SerializedName("id")
        internal var id: String? = null

        @SerializedName("title")
        internal var title: String? = null

        @SerializedName("values")
        internal var values: List<String>? = null
    }

    /**
     * All four fields are required by parseGlobalInsightGuides.
     */
    class FlatInsightGuide {
        @SerializedName("id")
        internal var id: String? = null

        @SerializedName("title")
        internal var title: String? = null

        @SerializedName("question")
        internal var question: String? = null

        @SerializedName("hint")
        internal var hint: String? = null
    }
}
