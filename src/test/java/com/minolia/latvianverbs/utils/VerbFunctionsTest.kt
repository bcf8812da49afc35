/*
 * Checks the app's conjugation and text helpers against the verb list the app ships, read straight
 * from its raw JSON resource. The fixture map and the helpers full and persons feed every test,
 * and they call verbText with defaults so each assertion names only what differs from first
 * person, present, indicative, simple, active, plain letters and the auxiliary "tikt". The persons
 * helper yields six strings in VerbPerson.entries order, so each expected list reads First through
 * Sixth. The remaining tests call verbPersonText, deepFormSearch, verbDefinitionText and
 * verbClassificationText directly on entries taken from the same map.
 */
package com.minolia.latvianverbs.utils

import com.minolia.latvianverbs.models.Verb
import com.minolia.latvianverbs.models.VerbMood
import com.minolia.latvianverbs.models.VerbMood.Conditional
import com.minolia.latvianverbs.models.VerbMood.Debitive
import com.minolia.latvianverbs.models.VerbMood.Imperative
import com.minolia.latvianverbs.models.VerbMood.Indicative
import com.minolia.latvianverbs.models.VerbMood.Relative
import com.minolia.latvianverbs.models.VerbPerson
import com.minolia.latvianverbs.models.VerbPerson.Fifth
import com.minolia.latvianverbs.models.VerbPerson.First
import com.minolia.latvianverbs.models.VerbPerson.Fourth
import com.minolia.latvianverbs.models.VerbPerson.Second
import com.minolia.latvianverbs.models.VerbPerson.Sixth
import com.minolia.latvianverbs.models.VerbPerson.Third
import com.minolia.latvianverbs.models.VerbTense
import com.minolia.latvianverbs.models.VerbTense.Compound
import com.minolia.latvianverbs.models.VerbTense.Simple
import com.minolia.latvianverbs.models.VerbTime
import com.minolia.latvianverbs.models.VerbTime.Future
import com.minolia.latvianverbs.models.VerbTime.Past
import com.minolia.latvianverbs.models.VerbTime.Present
import com.minolia.latvianverbs.models.VerbVoice
import com.minolia.latvianverbs.models.VerbVoice.Active
import com.minolia.latvianverbs.models.VerbVoice.Passive
import java.io.File
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The conjugation rules, on the verbs the app ships. */
class VerbFunctionsTest {
    /**
     * The path is relative, so the tests only find the file when run from the module root.
     * associateBy keys each entry by its Latvian infinitive, and for duplicate infinitives the
     * last entry wins.
     */
    private val verbs: Map<String, Verb> =
        Json.decodeFromString<List<Verb>>(File("src/main/res/raw/latvian_verbs.json").readText()).associateBy { it.verb.lv }

    /**
     * getValue throws NoSuchElementException for a verb not in the JSON, so a renamed or dropped
     * verb fails the test loudly instead of comparing against null.
     */
    private fun full(verb: String, person: VerbPerson = First, time: VerbTime = Present, mood: VerbMood = Indicative,
                     tense: VerbTense = Simple, voice: VerbVoice = Active, showR: Boolean = false,
                     showE: Boolean = false, aux: String = "tikt") =
        verbText(verbs.getValue(verb), person, time, mood, tense, voice, showR, showE, aux).full

    /**
     * showR and showE are not passed on, so every list built here uses plain letters; aux is
     * forwarded for the passive cases.
     */
    private fun persons(verb: String, time: VerbTime = Present, mood: VerbMood = Indicative, tense: VerbTense = Simple,
                        voice: VerbVoice = Active, aux: String = "tikt") =
        VerbPerson.entries.map { full(verb, it, time, mood, tense, voice, aux = aux) }

    @Test
    fun indicativeActiveReadsItsFormsAndParticiples() {
        // Only the present endings change ("adu", "adi", …), while "ada" repeats for third and
        // sixth person.
        assertEquals(listOf("adu", "adi", "ada", "adām", "adāt", "ada"), persons("adīt"))
        assertEquals(listOf("adīju", "adīji", "adīja", "adījām", "adījāt", "adīja"), persons("adīt", Past))
        assertEquals(listOf("adīšu", "adīsi", "adīs", "adīsim", "adīsiet (-sit)", "adīs"), persons("adīt", Future))
        // The compound tense joins a form of "būt" to the past active participle, with the
        // feminine ending shown in parentheses, singular for persons one to three and plural for
        // four to six.
        assertEquals(listOf("esmu adījis (-jusi)", "esi adījis (-jusi)", "ir adījis (-jusi)", "esam adījuši (-jušas)",
            "esat adījuši (-jušas)", "ir adījuši (-jušas)"), persons("adīt", tense = Compound))
        assertEquals("biju adījis (-jusi)", full("adīt", time = Past, tense = Compound))
        assertEquals("būsim adījuši (-jušas)", full("adīt", Fourth, Future, tense = Compound))
    }

    @Test
    fun passiveTakesTheChosenAuxiliaryVerb() {
        // The passive joins the auxiliary to the passive participle, and its feminine ending is
        // written after a comma, as in "adīts, (-a)".
        assertEquals(listOf("tieku adīts, (-a)", "tiec adīts, (-a)", "tiek adīts, (-a)", "tiekam adīti, (-as)",
            "tiekat adīti, (-as)", "tiek adīti, (-as)"), persons("adīt", voice = Passive))
        assertEquals("tapa adīts, (-a)", full("adīt", Third, Past, voice = Passive, aux = "tapt"))
        assertEquals("kļūsim adīti, (-as)", full("adīt", Fourth, Future, voice = Passive, aux = "kļūt"))
        // The compound passive takes "būt" ("būšu") even though aux is "tapt", so the chosen
        // auxiliary only reaches the simple forms.
        assertEquals("būšu adīts, (-a)", full("adīt", time = Future, tense = Compound, voice = Passive, aux = "tapt"))
        assertEquals("tiktu adīts, (-a)", full("adīt", mood = Conditional, voice = Passive))
        assertEquals("kļūtu adīti, (-as)", full("adīt", Sixth, mood = Conditional, voice = Passive, aux = "kļūt"))
        assertEquals("būtu adīts, (-a)", full("adīt", mood = Conditional, tense = Compound, voice = Passive, aux = "tapt"))
        assertEquals("topot adīti, (-as)", full("adīt", Fifth, mood = Relative, voice = Passive, aux = "tapt"))
        assertEquals("būšot adīts, (-a)", full("adīt", time = Future, mood = Relative, tense = Compound, voice = Passive))
        // The debitive passive puts the auxiliary after "jā" and the participle in the dative form
        // "adītam".
        assertEquals("ir jātiek adītam", full("adīt", mood = Debitive, voice = Passive))
        assertEquals("būs bijis jākļūst adītam", full("adīt", time = Future, mood = Debitive, tense = Compound,
            voice = Passive, aux = "kļūt"))
    }

    @Test
    fun relativeConditionalAndDebitiveMoods() {
        // In the relative mood every person gets the same form.
        assertEquals(List(6) { "adot" }, persons("adīt", mood = Relative))
        assertEquals("adīšot", full("adīt", time = Future, mood = Relative))
        // A combination with no form yields the placeholder "---" instead of an empty string.
        assertEquals("---", full("adīt", time = Past, mood = Relative))
        assertEquals("esot adījuši (-jušas)", full("adīt", Sixth, mood = Relative, tense = Compound))
        assertEquals(List(6) { "adītu" }, persons("adīt", mood = Conditional))
        assertEquals("būtu adījuši (-jušas)", full("adīt", Fourth, mood = Conditional, tense = Compound))
        // The debitive repeats one form for all persons, and the present shows its "ir" in
        // parentheses, unlike the past "bija" and future "būs".
        assertEquals(List(6) { "(ir) jāada" }, persons("adīt", mood = Debitive))
        assertEquals("bija jāada", full("adīt", time = Past, mood = Debitive))
        assertEquals("būs bijis jāada", full("adīt", time = Future, mood = Debitive, tense = Compound))
        // For the debitive the person label is the dative pronoun "man", while other moods keep
        // the nominative "es".
        assertEquals("man", verbPersonText(First, Debitive, verbs.getValue("adīt")))
        assertEquals("es", verbPersonText(First, Conditional, verbs.getValue("adīt")))
    }

    @Test
    fun imperativeHasNoFirstPerson() {
        // The first-person slot holds "---", and the third and sixth persons are built with "lai".
        assertEquals(listOf("---", "adi!", "lai ada!", "adām!", "adiet! (-ait!)", "lai ada!"), persons("adīt", mood = Imperative))
        assertEquals("ejam!", full("iet", Fourth, mood = Imperative))
        assertEquals(listOf("---", "tiec adīts, (-a)!", "lai tiek adīts, (-a)!", "tiksim adīti, (-as)!",
            "tieciet adīti, (-as)!", "lai tiek adīti, (-as)!"), persons("adīt", mood = Imperative, voice = Passive))
    }

    @Test
    fun thirdPersonOnlyVerbsKeepTheirThirdPersons() {
        // Persons a third-person-only verb lacks show an en dash "–", a different mark from the
        // "---" used for missing mood forms.
        assertEquals(listOf("–", "–", "līst", "–", "–", "līst"), persons("līt"))
        assertEquals(listOf("–", "–", "lija", "–", "–", "lija"), persons("līt", Past))
        // For such a verb, verbPersonText in the debitive gives the person numbers "1.", "2.",
        // "3." instead of pronouns.
        assertEquals(listOf("1.", "2.", "3.", "1.", "2.", "3."),
            VerbPerson.entries.map { verbPersonText(it, Debitive, verbs.getValue("līt")) })
    }

    @Test
    fun dativeVerbsUseTheThirdPersonFormWithDativePronouns() {
        // A dative verb keeps its third-person form for all six persons, and the person is carried
        // by the dative pronouns checked below.
        assertEquals(List(6) { "patīk" }, persons("patikt"))
        assertEquals(List(6) { "patika" }, persons("patikt", Past))
        assertEquals(List(6) { "patiks" }, persons("patikt", Future))
        assertEquals(List(6) { "ir paticis (-usi)" }, persons("patikt", tense = Compound))
        assertEquals(List(6) { "lai patīk!" }, persons("patikt", mood = Imperative))
        assertEquals(listOf("man", "tev", "viņam/viņai", "mums", "jums", "viņiem/viņām"),
            VerbPerson.entries.map { verbPersonText(it, Indicative, verbs.getValue("patikt")) })
    }

    @Test
    fun reflexivePrefixedNegatedVerbsAndBut() {
        assertEquals(listOf("mācos", "mācies", "mācās", "mācāmies", "mācāties", "mācās"), persons("mācīties"))
        assertEquals("mācītos", full("mācīties", mood = Conditional))
        assertEquals(listOf("aizeju", "aizej", "aiziet", "aizejam", "aizejat", "aiziet"), persons("aiziet"))
        assertEquals("aizgāja", full("aiziet", Third, Past))
        assertEquals("nezinu", full("nezināt"))
        // A negated verb moves its negation onto the debitive auxiliary: "nav", "nebija", "nebūs".
        assertTrue(full("nezināt", mood = Debitive).startsWith("nav jā"))
        assertTrue(full("nezināt", time = Past, mood = Debitive).startsWith("nebija jā"))
        assertTrue(full("nezināt", time = Future, mood = Debitive, tense = Compound).startsWith("nebūs bijis jā"))
        // The negated third-person imperative is the only checked imperative that does not end in
        // "!".
        assertFalse(full("nezināt", Third, mood = Imperative).endsWith("!"))
        // The expected list fixes VerbTime.entries in the order Past, Present, Future.
        assertEquals(listOf("bija jābūt", "(ir) jābūt", "būs jābūt"),
            VerbTime.entries.map { full("būt", time = it, mood = Debitive) })
        assertEquals("bija bijis jābūt", full("būt", time = Past, mood = Debitive, tense = Compound))
        assertEquals(listOf("esmu", "esi", "ir", "esam", "esat", "ir"), persons("būt"))
    }

    @Test
    fun letterSettingsFoldPalatalisedROpenAndClosedE() {
        assertEquals("dzeru", full("dzert"))
        // showR writes r as ŗ, and showE writes e as æ; the two switches combine independently.
        assertEquals("dzeŗu", full("dzert", showR = true))
        assertEquals("dzæru", full("dzert", showE = true))
        assertEquals("dzæŗu", full("dzert", showR = true, showE = true))
        // verbText splits the form into base "redz" and ending "ēju", and full joins them back
        // together.
        val past = verbText(verbs.getValue("redzēt"), First, Past, Indicative, Simple, Active, false, false, "tikt")
        assertEquals("redz", past.base)
        assertEquals("ēju", past.ending)
        assertEquals("redzǣju", full("redzēt", time = Past, showE = true))
    }

    @Test
    fun deepFormSearchMatchesFoldedPrefixedForms() {
        // The search matches plain forms, including prefixed past forms such as "aizgāju" for
        // "aiziet", but not the same form under the unprefixed "iet".
        assertTrue(deepFormSearch("dzeru", verbs.getValue("dzert")))
        assertTrue(deepFormSearch("redzēju", verbs.getValue("redzēt")))
        assertTrue(deepFormSearch("aizgāju", verbs.getValue("aiziet")))
        assertFalse(deepFormSearch("aizgāju", verbs.getValue("iet")))
        // A query spelled with the display letters ŗ and æ is not found, so searches have to use
        // plain letters.
        assertFalse(deepFormSearch("dzæŗu", verbs.getValue("dzert")))
    }

    @Test
    fun definitionAndClassificationTextFollowTheLanguage() {
        val adit = verbs.getValue("adīt")
        assertEquals("darināt (parasti apģērbu gabalus)", verbDefinitionText(adit, "lv"))
        assertEquals("вязать", verbDefinitionText(adit, "ru"))
        // For "uk" the definition falls back to the English text, but the classification below
        // gives Cyrillic text for "uk".
        assertEquals("to knit", verbDefinitionText(adit, "uk"))
        assertEquals("Conjugation: 3ʳᵈ conjugation (Mixed)\nGroup: 2", verbClassificationText(adit, "en"))
        assertEquals("3. konjugācija (Jauktā)\n2. grupa", verbClassificationText(adit, "lv"))
        assertEquals("Спряжения: 3\nГруппа: 2", verbClassificationText(adit, "ru"))
        val dzert = verbs.getValue("dzert")
        // A verb that has a Fennell type gets a third line, and its wording and layout change with
        // the language.
        assertEquals("1ˢᵗ conjugation (Short)\nGroup: 1\nI: The Palatized Type (Fennell)", verbClassificationText(dzert, "en"))
        assertEquals("1. konjugācija (Īsā), 1. grupa\nFennell: 1", verbClassificationText(dzert, "lv"))
        assertEquals("Спряжения: 1\nГруппа: 1\nФеннелл: 1", verbClassificationText(dzert, "uk"))
    }
}
