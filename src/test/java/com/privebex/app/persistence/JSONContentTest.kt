/*
 * Checks JSON content parsing and the repository built on it, using small documents held in
 * strings. Parser tests pass each document through a StringReader into one JSONParser method and
 * compare the returned maps and lists. Repository tests give a JSONValueRepository a TestContent
 * map of file names, which the repository asks for readers by name. A name absent from that map
 * makes the request fail with IOException, and that is how missing files are tested.
 * Schedulers.trampoline keeps the work on the test thread, and a locale source that never emits
 * keeps the locale fixed.
 */
package com.privebex.app.persistence

import app.data.AppLocale
import app.data.LocaleSource
import app.data.ReaderSource
import com.google.gson.JsonSyntaxException
import com.privebex.app.domain.Mood
import com.privebex.app.domain.SuperskillIdentifier
import com.privebex.app.domain.exception.ItemNotFoundException
import com.privebex.app.persistence.json.JSONParser
import com.privebex.app.persistence.json.JSONValueRepository
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.io.StringReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Content files given by name, as the app's ReaderSource gives them; a missing one fails with IOException. */
class TestContent(private val files: Map<String, String>) : ReaderSource {
    /**
     * The lookup runs on each call, so a missing name fails only when the repository asks for that
     * file, not when TestContent is built.
     */
    override fun getReaderForFile(fileName: String) =
        StringReader(files[fileName] ?: throw IOException("no $fileName"))
}

/**
 * Besides the active parts, this holds one of each kind of obsolete entry (a pellevo, a guide and
 * a whole value) and an "unknown" key, so one parse shows what is kept and what is hidden. Courage
 * comes before kindness.
 */
val VALUES_JSON = """{"version": 3, "values": [
  {"globalID": "courage", "title": "Courage", "encouragement": "Go", "description": "Be brave", "unknown": [1, 2],
   "pellevo": [
     {"id": "speak_up", "title": "Speak up", "question": "Q?", "questionHint": "hint", "definition": "def",
      "dailyReflectionInspiration": "daily", "appreciation": "thanks", "inspiration": ["a", "b"],
      "guides": [{"id": "g1", "title": "G1", "question": "q1", "hint": "h1"},
                 {"id": "g2", "title": "G2", "question": "q2", "hint": "h2", "obsolete": true}]},
     {"id": "old", "title": "Old", "question": "Q", "questionHint": "h", "definition": "d",
      "dailyReflectionInspiration": "i", "appreciation": "a", "obsolete": true}]},
  {"title": "Kindness", "globalID": "kindness", "encouragement": "E", "description": "D", "obsolete": true}]}"""

/**
 * The set lists kindness before courage, the reverse of the values file, so a test can tell set
 * order from value order.
 */
val VALUE_SETS_JSON = """{"version": 1, "sets": [{"id": "core", "title": "Core", "values": ["kindness", "courage"]}]}"""

class JSONContentTest {
    private val parser = JSONParser()
    /**
     * Observable.never emits nothing and never completes, so the repository sees no locale change.
     */
    private val noLocaleChanges = object : LocaleSource {
        override fun observeLocale(): Observable<AppLocale> = Observable.never()
    }

    /**
     * valueSets defaults to the real file name; passing null gives a repository with no value-set
     * file.
     */
    private fun repository(files: Map<String, String>, valueSets: String? = "valuesets.json") =
        JSONValueRepository(noLocaleChanges, TestContent(files), Schedulers.trampoline(), "values.json", valueSets)

    @Test
    fun valuesAreParsedWithTheirSuperskillsAndGuides() {
        val values = parser.parseValues(StringReader(VALUES_JSON))

        // Keys follow document order, and the obsolete kindness value stays in the map; its flag
        // is checked at the end.
        assertEquals(listOf("courage", "kindness"), values.keys.toList())
        val courage = values.getValue("courage")
        // "old" is marked obsolete, so speak_up is the one active pellevo.
        assertEquals(listOf("speak_up"), courage.activePellevo.map { it.id })
        val speakUp = courage.findSuperskill("speak_up")!!
        // The pellevo entry has no valueId of its own, so the enclosing value's globalID is
        // expected here.
        assertEquals("courage", speakUp.valueId)
        assertEquals(listOf("a", "b"), speakUp.inspirationTexts)
        // getVisibleGuides drops the obsolete g2, yet guides[1] shows g2 is still stored, with its
        // superskillId filled from its parent.
        assertEquals(listOf("g1"), speakUp.getVisibleGuides().map { it.id })
        assertEquals("speak_up", speakUp.guides[1].superskillId)
        assertTrue(values.getValue("kindness").obsolete)
    }

    /**
     * With the timeout, a parse that never gets past the null entry fails after ten seconds
     * instead of hanging the run.
     */
    @Test(timeout = 10_000)
    fun aValueThatIsNotAnObjectIsSkipped() {
        // The null element is not an object; it is skipped and the object after it is still
        // parsed.
        val values = parser.parseValues(StringReader("""{"values": [null, {"globalID": "x", "title": "X", "encouragement": "E", "description": "D"}]}"""))
        assertEquals(listOf("x"), values.keys.toList())
    }

    @Test
    fun aMissingRequiredFieldOrMalformedDocumentFails() {
        // A missing "title" must fail the parse with JsonSyntaxException rather than give a value
        // without a title.
        val missingTitle = """{"values": [{"globalID": "x", "encouragement": "e", "description": "d"}]}"""
        assertFails<JsonSyntaxException> { parser.parseValues(StringReader(missingTitle)) }
        // Cut off after "id":, this document is not well-formed JSON.
        assertFails<JsonSyntaxException> { parser.parseValueSets(StringReader("""{"sets": [{"id": }"""), emptyMap()) }
        // The set names kindness and courage, but the values map passed in is empty, so resolving
        // them fails with IllegalStateException.
        assertFails<IllegalStateException> { parser.parseValueSets(StringReader(VALUE_SETS_JSON), emptyMap()) }
        // 15 matches no Mood, unlike 40 and 50 below, so the lookup fails with
        // NoSuchElementException.
        assertFails<NoSuchElementException> {
            parser.parseCategories(StringReader("""{"categories": {"mood": [{"id": "c", "title": "C", "moods": [15]}]}}"""))
        }
    }

    @Test
    fun categoriesMappingsGuidesAndBundlesAreParsed() {
        val categories = parser.parseCategories(StringReader(
            """{"version": 1, "categories": {"mood": [{"id": "good", "title": "Good", "moods": [40, 50]}]}}"""))
        // 40 and 50 come back as GOOD and GREAT in list order, and each category takes its group
        // key, here "mood", as groupId.
        assertEquals(listOf(Mood.GOOD, Mood.GREAT), categories.getValue("mood").single().moods)
        assertEquals("mood", categories.getValue("mood").single().groupId)

        val mappings = parser.parseCategoryMapping(StringReader(
            """{"feelingRelations": [{"valueId": "courage", "moods": ["good"], "superskillId": "speak_up"},
                                     {"valueId": "lost", "moods": ["good"]}]}"""), "feelingRelations")
        // The second relation, for value "lost" and with no superskillId, is expected to be left
        // out, so one mapping remains.
        assertEquals(1, mappings.size)
        assertTrue(mappings[0].isInCategory("mood", "good"))
        // A match needs both the group and the category id, so "good" under "feelings" is false.
        assertFalse(mappings[0].isInCategory("feelings", "good"))
        // A document without the named key gives an empty list, not an error.
        assertTrue(parser.parseCategoryMapping(StringReader("""{"version": 2}"""), "feelingRelations").isEmpty())

        val guides = parser.parseGlobalInsightGuides(StringReader(
            """{"guides": [{"id": "why", "title": "Why", "question": "Why?", "hint": "Think"}]}"""))
        assertEquals(listOf("why"), guides.map { it.id })

        val bundles = parser.parseIdentifiers(StringReader(
            """{"version": 1, "bundles": {"free": [{"valueId": "courage", "superskillId": "speak_up"},
                                                  {"valueId": "courage", "superskillId": "speak_up"}]}}"""))
        // The two identical entries become one SuperskillIdentifier, since each bundle is a set.
        assertEquals(mapOf("free" to setOf(SuperskillIdentifier("courage", "speak_up"))), bundles)
    }

    @Test
    fun repositoryServesValuesAndValueSetsFromTheReaderSource() {
        val repository = repository(mapOf("values.json" to VALUES_JSON, "valuesets.json" to VALUE_SETS_JSON))
        repository.initAsync().blockingAwait()

        assertEquals(listOf("courage", "kindness"), repository.getAllValues().blockingFirst().map { it.valueId })
        assertEquals("Courage", repository.getValue("courage").blockingFirst().title)
        val set = repository.getValueSets().blockingFirst().single()
        // The set's values come back in the set's own order, kindness then courage, as value
        // objects.
        assertEquals(listOf("kindness", "courage"), set.values.map { it.valueId })
        // An unknown id is reported as an error on the stream, not thrown by getValue.
        repository.getValue("nope").test().assertError(ItemNotFoundException::class.java)
        // With no value-set file name, the sets stream gives an empty list even though initAsync
        // is never called.
        assertTrue(repository(mapOf("values.json" to VALUES_JSON), null).getValueSets().blockingFirst().isEmpty())
    }

    @Test
    fun aMissingFileFailsTheStreams() {
        val repository = repository(emptyMap())
        // Both files are absent: the values stream fails with the reader's IOException, while the
        // sets stream is expected to fail with IllegalStateException.
        repository.getAllValuesMap().test().assertError(IOException::class.java)
        repository.getValueSets().test().assertError(IllegalStateException::class.java)

        val noSets = repository(mapOf("values.json" to VALUES_JSON))
        // Only the value-set file is missing: its stream fails with IOException, yet both values
        // still load.
        noSets.getValueSets().test().assertError(IOException::class.java)
        assertEquals(2, noSets.getAllValuesMap().blockingFirst().size)
    }

    /**
     * reified T lets the caught throwable be tested with is T. A wrong type fails assertTrue with
     * the throwable's description, and the right type returns.
     */
    private inline fun <reified T : Throwable> assertFails(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            assertTrue("expected ${T::class.simpleName}, got $e", e is T)
            return
        }
        // Reached only when the block returns without throwing.
        throw AssertionError("expected ${T::class.simpleName}")
    }
}
