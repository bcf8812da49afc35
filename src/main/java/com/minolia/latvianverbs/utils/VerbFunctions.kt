/*
 * Builds the display strings for a Latvian verb conjugation table from a Verb model: its
 * definition, subject label, conjugated form and classification summary. verbText is the main
 * entry point. It calls verbBaseText for the leading words and stem and verbEndingText for the
 * ending, then applies the letter filters and the thirdP rule to both. The two helpers branch in
 * parallel on mood, voice, tense and time over the same data: entries of verb.forms and
 * verb.participles, split at "+" into stem and ending. A change to a branch in one helper
 * therefore needs the matching change in the other. The remaining functions stand alone.
 */
package com.minolia.latvianverbs.utils

import com.minolia.latvianverbs.models.Verb
import com.minolia.latvianverbs.models.VerbMood
import com.minolia.latvianverbs.models.VerbPerson
import com.minolia.latvianverbs.models.VerbTense
import com.minolia.latvianverbs.models.VerbText
import com.minolia.latvianverbs.models.VerbTime
import com.minolia.latvianverbs.models.VerbVoice
import com.minolia.latvianverbs.models.VerbPerson.First
import com.minolia.latvianverbs.models.VerbPerson.Second
import com.minolia.latvianverbs.models.VerbPerson.Third
import com.minolia.latvianverbs.models.VerbPerson.Fourth
import com.minolia.latvianverbs.models.VerbPerson.Fifth
import com.minolia.latvianverbs.models.VerbPerson.Sixth
import com.minolia.latvianverbs.models.VerbMood.Debitive
import com.minolia.latvianverbs.models.VerbMood.Indicative
import com.minolia.latvianverbs.models.VerbMood.Relative
import com.minolia.latvianverbs.models.VerbMood.Conditional
import com.minolia.latvianverbs.models.VerbMood.Imperative
import com.minolia.latvianverbs.models.VerbTime.Present
import com.minolia.latvianverbs.models.VerbTime.Past
import com.minolia.latvianverbs.models.VerbTime.Future
import com.minolia.latvianverbs.models.VerbTense.Simple
import com.minolia.latvianverbs.models.VerbTense.Compound
import com.minolia.latvianverbs.models.VerbVoice.Active
import com.minolia.latvianverbs.models.VerbVoice.Passive

/**
 * Returns the definition in the requested language. "lv" and "ru" return the stored text
 * unchanged. Every other code, including "en" or an unknown one, falls back to the English text
 * with "to " in front, so a stored "run" becomes "to run".
 */
fun verbDefinitionText(verb: Verb, lang: String): String = when(lang) {
    "lv" -> verb.definition.lv
    "ru" -> verb.definition.ru
    else -> "to ${verb.definition.en}"
}

/**
 * Chooses the subject label shown before a conjugated form. Three tables are built on every call,
 * each covering all six persons: First to Third are singular and Fourth to Sixth are plural. The
 * verb's variation flags and the mood then decide which table's entry is returned.
 */
fun verbPersonText(person: VerbPerson, mood: VerbMood, verb: Verb): String {
    // Nominative pronouns, returned only when neither variation flag is set and the mood is not
    // Debitive.
    val verbDefaultLv = when (person) {
        First -> "es"
        Second -> "tu"
        Third -> "viņš/viņa"
        Fourth -> "mēs"
        Fifth -> "jūs"
        Sixth -> "viņi/viņas"
    }
    // Number-only label. The singular and plural of the same grammatical person share it, so both
    // Third and Sixth give "3.".
    val refLv = when (person) {
        First, Fourth -> "1."
        Second, Fifth -> "2."
        Third, Sixth -> "3."
    }
    // Dative pronouns, used both for verbs flagged dative and for every debitive form of an
    // unflagged verb.
    val prononLv = when (person) {
        First -> "man"
        Second -> "tev"
        Third -> "viņam/viņai"
        Fourth -> "mums"
        Fifth -> "jums"
        Sixth -> "viņiem/viņām"
    }
    // Order matters. thirdP is tested before dative, so a verb with both flags gets the number
    // label, not the dative pronoun. Only when neither flag is set does the mood count, and then
    // Debitive alone switches to the dative pronoun. Example: Fourth person, Indicative, no flags
    // gives "mēs"; the same person in Debitive gives "mums".
    return if (verb.variation.thirdP) refLv
    else if (verb.variation.dative) prononLv
    else when (mood) {
        Debitive -> prononLv
        else -> verbDefaultLv
    }
}

/**
 * Produces the displayed form as a VerbText holding the base, the ending and their concatenation.
 * showR and showE decide whether ŗ, æ and ǣ are kept or replaced by plain letters. auxVerb is only
 * passed through to verbBaseText, where it changes passive forms alone.
 */
fun verbText(verb: Verb, person: VerbPerson, time: VerbTime, mood: VerbMood, tense: VerbTense, voice: VerbVoice, showR: Boolean, showE: Boolean, auxVerb: String):
        VerbText {
    // Base and ending are built separately so that callers receive them apart. Both parts go
    // through the same filters before being joined, so the three fields of the result agree.
    var verbText = verbBaseText(verb, person, time, mood, tense, voice, auxVerb)
    var endText = verbEndingText(verb, person, time, mood, tense, voice)
    if (!showR) {
        // Each ŗ becomes r in both parts; text with no ŗ passes through unchanged.
        verbText = verbText.replace("ŗ", "r")
        endText = endText.replace("ŗ", "r")
    }
    // When showE is false, the marked letters æ and ǣ are replaced by plain e and ē in both parts.
    if (!showE) {
        verbText = verbText.replace("æ", "e").replace("ǣ", "ē")
        endText = endText.replace("æ", "e").replace("ǣ", "ē")
    }
    // Joined only after the filters. For example, a base "abŗ" and ending "s" with showR false
    // give the fullText "abrs".
    val fullText = verbText + endText
    // For a verb with thirdP set, only the Third and Sixth persons keep the computed text. Every
    // other person gets a dash as base and full text and an empty ending, whatever mood or time
    // was requested.
    return if (verb.variation.thirdP) {
        when (person) {
            Third, Sixth -> VerbText(verbText, endText, fullText)
            else -> VerbText("–", "", "–")
        }
    } else VerbText(verbText, endText, fullText)
}

/**
 * Builds the part of a form before its ending: any auxiliary words, the verb prefix and the stem.
 * The result starts as "---" and is overwritten by the branch matching mood, voice, tense and
 * time; person matters only where a branch switches on it. Stems come from the part before "+" in
 * verb.forms or verb.participles, while passive forms and the simple conditional use
 * verb.base.verb whole. auxVerb selects the passive auxiliary: "tikt" and "tapt" have their own
 * branches, and any other value takes the kļūt branch.
 */
fun verbBaseText(verb: Verb, person: VerbPerson, time: VerbTime, mood: VerbMood, tense: VerbTense, voice: VerbVoice, auxVerb: String): String {
    // A prefix stored as "—" is shown as no prefix. The "ne" checks below still compare against
    // the raw verb.prefix, not this cleaned value.
    val prefix = if (verb.prefix == "—") "" else verb.prefix
    var verbText = "---"
    when (mood) {
        // Debitive forms ignore person entirely. Every person gets the same text, built from the
        // third-person stem in forms[2] or, for passives, from base.verb.
        Debitive -> {
            when (voice) {
                Active -> {
                    when (tense) {
                        Simple -> {
                            when (time) {
                                // Three cases are tested in order. The verb būt uses its
                                // infinitive after "jā". A verb whose stored prefix is "ne" takes
                                // the negative auxiliary "nav". Anything else takes "(ir)".
                                // Example: prefix "—" and forms[2] "ab+cd" give "(ir) jāab", and
                                // verbEndingText then supplies "cd".
                                Present -> verbText = if (verb.base.verb == "būt") {
                                    "(ir) jā" + prefix + "būt"
                                } else if (verb.prefix == "ne") {
                                    "nav jā" + prefix + verb.forms[2].split("+")[0]
                                } else {
                                    "(ir) jā" + prefix + verb.forms[2].split("+")[0]
                                }
                                // Past replaces "(ir)" with "bija" and the negative "nav" with
                                // "nebija". Future follows the same pattern with "būs" and
                                // "nebūs".
                                Past -> verbText = if (verb.base.verb == "būt") {
                                    "bija jā" + prefix + "būt"
                                } else if (verb.prefix == "ne") {
                                    "nebija jā" + prefix + verb.forms[2].split("+")[0]
                                } else {
                                    "bija jā" + prefix + verb.forms[2].split("+")[0]
                                }
                                Future -> verbText = if (verb.base.verb == "būt") {
                                    "būs jā" + prefix + "būt"
                                } else if (verb.prefix == "ne") {
                                    "nebūs jā" + prefix + verb.forms[2].split("+")[0]
                                } else {
                                    "būs jā" + prefix + verb.forms[2].split("+")[0]
                                }
                            }
                        }
                        // Compound forms repeat the simple ones with "bijis" after the time word.
                        // The būt, "ne" and other cases keep the same order.
                        Compound -> {
                            when (time) {
                                Present -> verbText = if (verb.base.verb == "būt") {
                                    "(ir) bijis jā" + prefix + "būt"
                                } else if (verb.prefix == "ne") {
                                    "nav bijis jā" + prefix + verb.forms[2].split("+")[0]
                                } else {
                                    "(ir) bijis jā" + prefix + verb.forms[2].split("+")[0]
                                }
                                Past -> verbText = if (verb.base.verb == "būt") {
                                    "bija bijis jā" + prefix + "būt"
                                } else if (verb.prefix == "ne") {
                                    "nebija bijis jā" + prefix + verb.forms[2].split("+")[0]
                                } else {
                                    "bija bijis jā" + prefix + verb.forms[2].split("+")[0]
                                }
                                Future -> verbText = if (verb.base.verb == "būt") {
                                    "būs bijis jā" + prefix + "būt"
                                } else if (verb.prefix == "ne") {
                                    "nebūs bijis jā" + prefix + verb.forms[2].split("+")[0]
                                } else {
                                    "būs bijis jā" + prefix + verb.forms[2].split("+")[0]
                                }
                            }
                        }
                    }
                }
                // Passive debitive is a fixed time word, then the debitive of the auxiliary chosen
                // by auxVerb, then prefix and base.verb. verbEndingText fixes the ending to "am".
                // Example: auxVerb "tikt", Past, prefix "—" and base.verb "x" give "bija jātiek
                // x".
                Passive -> {
                    when (tense) {
                        Simple -> {
                            if (auxVerb == "tikt") {
                                when (time) {
                                    Present -> verbText = "ir jātiek " + prefix + verb.base.verb
                                    Past -> verbText = "bija jātiek " + prefix + verb.base.verb
                                    Future -> verbText = "būs jātiek " + prefix + verb.base.verb
                                }
                            } else if (auxVerb == "tapt") {
                                when (time) {
                                    Present -> verbText = "ir jātop " + prefix + verb.base.verb
                                    Past -> verbText = "bija jātop " + prefix + verb.base.verb
                                    Future -> verbText = "būs jātop " + prefix + verb.base.verb
                                }
                            } else {
                                when (time) {
                                    Present -> verbText = "ir jākļūst " + prefix + verb.base.verb
                                    Past -> verbText = "bija jākļūst " + prefix + verb.base.verb
                                    Future -> verbText = "būs jākļūst " + prefix + verb.base.verb
                                }
                            }
                        }
                        // Same three auxiliary branches as the simple passive, with "bijis"
                        // inserted after the time word.
                        Compound -> {
                            if (auxVerb == "tikt") {
                                when (time) {
                                    Present -> verbText = "ir bijis jātiek " + prefix + verb.base.verb
                                    Past -> verbText = "bija bijis jātiek " + prefix + verb.base.verb
                                    Future -> verbText = "būs bijis jātiek " + prefix + verb.base.verb
                                }
                            } else if (auxVerb == "tapt") {
                                when (time) {
                                    Present -> verbText = "ir bijis jātop " + prefix + verb.base.verb
                                    Past -> verbText = "bija bijis jātop " + prefix + verb.base.verb
                                    Future -> verbText = "būs bijis jātop " + prefix + verb.base.verb
                                }
                            } else {
                                when (time) {
                                    Present -> verbText = "ir bijis jākļūst " + prefix + verb.base.verb
                                    Past -> verbText = "bija bijis jākļūst " + prefix + verb.base.verb
                                    Future -> verbText = "būs bijis jākļūst " + prefix + verb.base.verb
                                }
                            }
                        }
                    }
                }
            }
        }
        // Indicative forms vary by person. Active simple forms take stems straight from
        // verb.forms. Active compound forms put a conjugated būt before a participle stem. Passive
        // forms put a conjugated auxiliary before base.verb. Where variation.dative is set, every
        // person gets the third-person text.
        Indicative -> {
            when (voice) {
                Active -> {
                    when (tense) {
                        Simple -> {
                            when (time) {
                                // In the present, a dative verb, or the Third or Sixth person,
                                // uses forms[2]. The lv text "nebūt" is the only case given a
                                // fixed word, "nav", which also leaves out the prefix.
                                Present -> verbText = if (verb.variation.dative) {
                                    prefix + verb.forms[2].split("+")[0]
                                } else if (person == Third || person == Sixth) {
                                    if (verb.verb.lv == "nebūt") "nav" else prefix +
                                            verb.forms[2].split("+")[0]
                                } else {
                                    // verb.forms holds one entry per person and time. Indices 0–4
                                    // are present First to Fifth, 5–9 past and 10–14 future, and
                                    // Sixth shares the Third entry (2, 7 or 12). Index 15 is read
                                    // only by the Fifth-person imperative. For example, Fourth
                                    // person present reads forms[3].
                                    prefix +
                                            when (person) {
                                                First -> verb.forms[0].split("+")[0]
                                                Second -> verb.forms[1].split("+")[0]
                                                Third -> verb.forms[2].split("+")[0]
                                                Fourth -> verb.forms[3].split("+")[0]
                                                Fifth -> verb.forms[4].split("+")[0]
                                                Sixth -> verb.forms[2].split("+")[0]
                                            }
                                }
                                // Past reads indices 5–9. A dative verb takes forms[7] for every
                                // person, the same entry used for Third and Sixth.
                                Past -> verbText = if (verb.variation.dative) {
                                    prefix + verb.forms[7].split("+")[0]
                                } else prefix +
                                        when (person) {
                                            First -> verb.forms[5].split("+")[0]
                                            Second -> verb.forms[6].split("+")[0]
                                            Third, Sixth -> verb.forms[7].split("+")[0]
                                            Fourth -> verb.forms[8].split("+")[0]
                                            Fifth -> verb.forms[9].split("+")[0]
                                        }
                                // Future reads indices 10–14 in the same layout, with forms[12]
                                // for dative verbs and for Third and Sixth.
                                Future -> verbText = if (verb.variation.dative) {
                                    prefix + verb.forms[12].split("+")[0]
                                } else prefix +
                                        when (person) {
                                            First -> verb.forms[10].split("+")[0]
                                            Second -> verb.forms[11].split("+")[0]
                                            Third, Sixth -> verb.forms[12].split("+")[0]
                                            Fourth -> verb.forms[13].split("+")[0]
                                            Fifth -> verb.forms[14].split("+")[0]
                                        }
                            }
                        }
                        // Compound active is a form of būt conjugated for the person, then the
                        // prefix and a participle stem. participles[0] serves First, Second, Third
                        // and Sixth, and participles[1] serves Fourth and Fifth. A dative verb
                        // gets "ir" with participles[0] for every person.
                        Compound -> {
                            when (time) {
                                Present -> verbText = if (verb.variation.dative) {
                                    "ir " + prefix + verb.participles[0].split("+")[0]
                                } else when (person) {
                                    First -> "esmu " + prefix + verb.participles[0].split(
                                        "+"
                                    )[0]
                                    Second -> "esi " + prefix + verb.participles[0].split(
                                        "+"
                                    )[0]
                                    Third -> "ir " + prefix + verb.participles[0].split(
                                        "+"
                                    )[0]
                                    Fourth -> "esam " + prefix + verb.participles[1].split(
                                        "+"
                                    )[0]
                                    Fifth -> "esat " + prefix + verb.participles[1].split(
                                        "+"
                                    )[0]
                                    Sixth -> "ir " + prefix + verb.participles[0].split(
                                        "+"
                                    )[0]
                                }
                                // Past uses the past forms of būt in the same person layout, with
                                // the same participle choice as the present.
                                Past -> verbText = if (verb.variation.dative) {
                                    "bija " + prefix + verb.participles[0].split("+")[0]
                                } else when (person) {
                                    First -> "biju " + prefix + verb.participles[0].split(
                                        "+"
                                    )[0]
                                    Second -> "biji " + prefix + verb.participles[0].split(
                                        "+"
                                    )[0]
                                    Third -> "bija " + prefix + verb.participles[0].split(
                                        "+"
                                    )[0]
                                    Fourth -> "bijām " + prefix + verb.participles[1].split(
                                        "+"
                                    )[0]
                                    Fifth -> "bijāt " + prefix + verb.participles[1].split(
                                        "+"
                                    )[0]
                                    Sixth -> "bija " + prefix + verb.participles[0].split(
                                        "+"
                                    )[0]
                                }
                                // Future uses the future forms of būt. A dative verb gets "būs"
                                // with participles[0] for every person.
                                Future -> verbText = if (verb.variation.dative) {
                                    "būs " + prefix + verb.participles[0].split("+")[0]
                                } else when (person) {
                                    First -> "būšu " + prefix + verb.participles[0].split(
                                        "+"
                                    )[0]
                                    Second -> "būsi " + prefix + verb.participles[0].split(
                                        "+"
                                    )[0]
                                    Third -> "būs " + prefix + verb.participles[0].split(
                                        "+"
                                    )[0]
                                    Fourth -> "būsim " + prefix + verb.participles[1].split(
                                        "+"
                                    )[0]
                                    Fifth -> "būsit " + prefix + verb.participles[1].split(
                                        "+"
                                    )[0]
                                    Sixth -> "būs " + prefix + verb.participles[0].split(
                                        "+"
                                    )[0]
                                }
                            }
                        }
                    }
                }
                // Passive indicative is a conjugated auxiliary followed by prefix and base.verb.
                // verbEndingText then adds a gender pair such as "s, (-a)". The auxiliary depends
                // on auxVerb, and a dative verb takes the Third-person auxiliary for every person.
                Passive -> {
                    when (tense) {
                        Simple -> {
                            if (auxVerb == "tikt") {
                                when (time) {
                                    Present -> verbText = if (verb.variation.dative) {
                                        "tiek " + prefix + verb.base.verb
                                    } else when (person) {
                                        First -> "tieku " + prefix + verb.base.verb
                                        Second -> "tiec " + prefix + verb.base.verb
                                        Third -> "tiek " + prefix + verb.base.verb
                                        Fourth -> "tiekam " + prefix + verb.base.verb
                                        Fifth -> "tiekat " + prefix + verb.base.verb
                                        Sixth -> "tiek " + prefix + verb.base.verb
                                    }
                                    // Past and future auxiliaries follow the same person layout as
                                    // the present. For example, Fourth person with "tikt" gives
                                    // "tikām" in the past and "tiksim" in the future.
                                    Past -> verbText = if (verb.variation.dative) {
                                        "tika " + prefix + verb.base.verb
                                    } else when (person) {
                                        First -> "tiku " + prefix + verb.base.verb
                                        Second -> "tiki " + prefix + verb.base.verb
                                        Third -> "tika " + prefix + verb.base.verb
                                        Fourth -> "tikām " + prefix + verb.base.verb
                                        Fifth -> "tikāt " + prefix + verb.base.verb
                                        Sixth -> "tika " + prefix + verb.base.verb
                                    }
                                    Future -> verbText = if (verb.variation.dative) {
                                        "tiks " + prefix + verb.base.verb
                                    } else when (person) {
                                        First -> "tikšu " + prefix + verb.base.verb
                                        Second -> "tiksi " + prefix + verb.base.verb
                                        Third -> "tiks " + prefix + verb.base.verb
                                        Fourth -> "tiksim " + prefix + verb.base.verb
                                        Fifth -> "tiksit " + prefix + verb.base.verb
                                        Sixth -> "tiks " + prefix + verb.base.verb
                                    }
                                }
                            } else if (auxVerb == "tapt") {
                                when (time) {
                                    Present -> verbText = if (verb.variation.dative) {
                                        "top " + prefix + verb.base.verb
                                    } else when (person) {
                                        First -> "topu " + prefix + verb.base.verb
                                        Second -> "topi " + prefix + verb.base.verb
                                        Third -> "top " + prefix + verb.base.verb
                                        Fourth -> "topam " + prefix + verb.base.verb
                                        Fifth -> "topat " + prefix + verb.base.verb
                                        Sixth -> "top " + prefix + verb.base.verb
                                    }
                                    Past -> verbText = if (verb.variation.dative) {
                                        "tapa " + prefix + verb.base.verb
                                    } else when (person) {
                                        First -> "tapu " + prefix + verb.base.verb
                                        Second -> "tapi " + prefix + verb.base.verb
                                        Third -> "tapa " + prefix + verb.base.verb
                                        Fourth -> "tapām " + prefix + verb.base.verb
                                        Fifth -> "tapāt " + prefix + verb.base.verb
                                        Sixth -> "tapa " + prefix + verb.base.verb
                                    }
                                    Future -> verbText = if (verb.variation.dative) {
                                        "taps " + prefix + verb.base.verb
                                    } else when (person) {
                                        First -> "tapšu " + prefix + verb.base.verb
                                        Second -> "tapsi " + prefix + verb.base.verb
                                        Third -> "taps " + prefix + verb.base.verb
                                        Fourth -> "tapsim " + prefix + verb.base.verb
                                        Fifth -> "tapsit " + prefix + verb.base.verb
                                        Sixth -> "taps " + prefix + verb.base.verb
                                    }
                                }
                            } else {
                                // Fallback for any auxVerb other than "tikt" or "tapt": the same
                                // layout using forms of kļūt.
                                when (time) {
                                    Present -> verbText = if (verb.variation.dative) {
                                        "kļūst " + prefix + verb.base.verb
                                    } else when (person) {
                                        First -> "kļūstu " + prefix + verb.base.verb
                                        Second -> "kļūsti " + prefix + verb.base.verb
                                        Third -> "kļūst " + prefix + verb.base.verb
                                        Fourth -> "kļūstam " + prefix + verb.base.verb
                                        Fifth -> "kļūstat " + prefix + verb.base.verb
                                        Sixth -> "kļūst " + prefix + verb.base.verb
                                    }
                                    Past -> verbText = if (verb.variation.dative) {
                                        "kļuva " + prefix + verb.base.verb
                                    } else when (person) {
                                        First -> "kļuvu " + prefix + verb.base.verb
                                        Second -> "kļuvi " + prefix + verb.base.verb
                                        Third -> "kļuva " + prefix + verb.base.verb
                                        Fourth -> "kļuvām " + prefix + verb.base.verb
                                        Fifth -> "kļuvāt " + prefix + verb.base.verb
                                        Sixth -> "kļuva " + prefix + verb.base.verb
                                    }
                                    Future -> verbText = if (verb.variation.dative) {
                                        "kļūs " + prefix + verb.base.verb
                                    } else when (person) {
                                        First -> "kļūšu " + prefix + verb.base.verb
                                        Second -> "kļūsi " + prefix + verb.base.verb
                                        Third -> "kļūs " + prefix + verb.base.verb
                                        Fourth -> "kļūsim " + prefix + verb.base.verb
                                        Fifth -> "kļūsit " + prefix + verb.base.verb
                                        Sixth -> "kļūs " + prefix + verb.base.verb
                                    }
                                }
                            }
                        }
                        // Compound passive always uses būt as its auxiliary. auxVerb is not read
                        // here, so all three auxiliary choices give the same text.
                        Compound -> {
                            when (time) {
                                Present -> verbText = if (verb.variation.dative) {
                                    "ir " + prefix + verb.base.verb
                                } else when (person) {
                                    First -> "esmu " + prefix + verb.base.verb
                                    Second -> "esi " + prefix + verb.base.verb
                                    Third -> "ir " + prefix + verb.base.verb
                                    Fourth -> "esam " + prefix + verb.base.verb
                                    Fifth -> "esat " + prefix + verb.base.verb
                                    Sixth -> "ir " + prefix + verb.base.verb
                                }
                                Past -> verbText = if (verb.variation.dative) {
                                    "bija " + prefix + verb.base.verb
                                } else when (person) {
                                    First -> "biju " + prefix + verb.base.verb
                                    Second -> "biji " + prefix + verb.base.verb
                                    Third -> "bija " + prefix + verb.base.verb
                                    Fourth -> "bijām " + prefix + verb.base.verb
                                    Fifth -> "bijāt " + prefix + verb.base.verb
                                    Sixth -> "bija " + prefix + verb.base.verb
                                }
                                Future -> verbText = if (verb.variation.dative) {
                                    "būs " + prefix + verb.base.verb
                                } else when (person) {
                                    First -> "būšu " + prefix + verb.base.verb
                                    Second -> "būsi " + prefix + verb.base.verb
                                    Third -> "būs " + prefix + verb.base.verb
                                    Fourth -> "būsim " + prefix + verb.base.verb
                                    Fifth -> "būsit " + prefix + verb.base.verb
                                    Sixth -> "būs " + prefix + verb.base.verb
                                }
                            }
                        }
                    }
                }
            }
        }
        // Simple active relative forms come from participles[2] and participles[3] and do not vary
        // by person. Compound and passive relative forms put a fixed word such as "esot" or
        // "būšot" before the stem, so person changes at most the participle index.
        Relative -> {
            when (voice) {
                Active -> {
                    when (tense) {
                        Simple -> {
                            when (time) {
                                // Present reads participles[2] and Future reads participles[3],
                                // each with the prefix added; person is not read.
                                Present -> verbText = prefix + verb.participles[2].split("+")[0]
                                Past -> ""
                                Future -> verbText = prefix + verb.participles[3].split("+")[0]
                            }
                        }
                        Compound -> {
                            when (time) {
                                // The auxiliary word is the same for all persons; only the
                                // participle index changes. Index [0] serves First to Third and
                                // [1] serves Fourth to Sixth, the same grouping verbEndingText
                                // uses for these forms.
                                Present -> verbText = when (person) {
                                    First -> "esot " + prefix + verb.participles[0].split(
                                        "+"
                                    )[0]
                                    Second -> "esot " + prefix + verb.participles[0].split(
                                        "+"
                                    )[0]
                                    Third -> "esot " + prefix + verb.participles[0].split(
                                        "+"
                                    )[0]
                                    Fourth -> "esot " + prefix + verb.participles[1].split(
                                        "+"
                                    )[0]
                                    Fifth -> "esot " + prefix + verb.participles[1].split(
                                        "+"
                                    )[0]
                                    Sixth -> "esot " + prefix + verb.participles[1].split(
                                        "+"
                                    )[0]
                                }
                                Past -> ""
                                Future -> verbText = when (person) {
                                    First -> "būšot " + prefix + verb.participles[0].split(
                                        "+"
                                    )[0]
                                    Second -> "būšot " + prefix + verb.participles[0].split(
                                        "+"
                                    )[0]
                                    Third -> "būšot " + prefix + verb.participles[0].split(
                                        "+"
                                    )[0]
                                    Fourth -> "būšot " + prefix + verb.participles[1].split(
                                        "+"
                                    )[0]
                                    Fifth -> "būšot " + prefix + verb.participles[1].split(
                                        "+"
                                    )[0]
                                    Sixth -> "būšot " + prefix + verb.participles[1].split(
                                        "+"
                                    )[0]
                                }
                            }
                        }
                    }
                }
                // Passive relative gives every person the same text: a fixed form of the auxiliary
                // chosen by auxVerb, then prefix and base.verb. The per-person arms all return
                // equal strings.
                Passive -> {
                    when (tense) {
                        Simple -> {
                            when (time) {
                                Present -> {
                                    if (auxVerb == "tikt") {
                                        verbText = when (person) {
                                            First -> "tiekot " + prefix + verb.base.verb
                                            Second -> "tiekot " + prefix + verb.base.verb
                                            Third -> "tiekot " + prefix + verb.base.verb
                                            Fourth -> "tiekot " + prefix + verb.base.verb
                                            Fifth -> "tiekot " + prefix + verb.base.verb
                                            Sixth -> "tiekot " + prefix + verb.base.verb
                                        }
                                    } else if (auxVerb == "tapt") {
                                        verbText = when (person) {
                                            First -> "topot " + prefix + verb.base.verb
                                            Second -> "topot " + prefix + verb.base.verb
                                            Third -> "topot " + prefix + verb.base.verb
                                            Fourth -> "topot " + prefix + verb.base.verb
                                            Fifth -> "topot " + prefix + verb.base.verb
                                            Sixth -> "topot " + prefix + verb.base.verb
                                        }
                                    } else {
                                        verbText = when (person) {
                                            First -> "kļūstot " + prefix + verb.base.verb
                                            Second -> "kļūstot " + prefix + verb.base.verb
                                            Third -> "kļūstot " + prefix + verb.base.verb
                                            Fourth -> "kļūstot " + prefix + verb.base.verb
                                            Fifth -> "kļūstot " + prefix + verb.base.verb
                                            Sixth -> "kļūstot " + prefix + verb.base.verb
                                        }
                                    }
                                }
                                Past -> ""
                                Future -> {
                                    if (auxVerb == "tikt") {
                                        verbText = when (person) {
                                            First -> "tikšot " + prefix + verb.base.verb
                                            Second -> "tikšot " + prefix + verb.base.verb
                                            Third -> "tikšot " + prefix + verb.base.verb
                                            Fourth -> "tikšot " + prefix + verb.base.verb
                                            Fifth -> "tikšot " + prefix + verb.base.verb
                                            Sixth -> "tikšot " + prefix + verb.base.verb
                                        }
                                    } else if (auxVerb == "tapt") {
                                        verbText = when (person) {
                                            First -> "tapšot " + prefix + verb.base.verb
                                            Second -> "tapšot " + prefix + verb.base.verb
                                            Third -> "tapšot " + prefix + verb.base.verb
                                            Fourth -> "tapšot " + prefix + verb.base.verb
                                            Fifth -> "tapšot " + prefix + verb.base.verb
                                            Sixth -> "tapšot " + prefix + verb.base.verb
                                        }
                                    } else {
                                        verbText = when (person) {
                                            First -> "kļūšot " + prefix + verb.base.verb
                                            Second -> "kļūšot " + prefix + verb.base.verb
                                            Third -> "kļūšot " + prefix + verb.base.verb
                                            Fourth -> "kļūšot " + prefix + verb.base.verb
                                            Fifth -> "kļūšot " + prefix + verb.base.verb
                                            Sixth -> "kļūšot " + prefix + verb.base.verb
                                        }
                                    }
                                }
                            }
                        }
                        // Compound passive relative uses "esot" or "būšot" with base.verb,
                        // whatever the auxVerb and person.
                        Compound -> {
                            when (time) {
                                Present -> verbText = when (person) {
                                    First -> "esot " + prefix + verb.base.verb
                                    Second -> "esot " + prefix + verb.base.verb
                                    Third -> "esot " + prefix + verb.base.verb
                                    Fourth -> "esot " + prefix + verb.base.verb
                                    Fifth -> "esot " + prefix + verb.base.verb
                                    Sixth -> "esot " + prefix + verb.base.verb
                                }
                                Past -> ""
                                Future -> verbText = when (person) {
                                    First -> "būšot " + prefix + verb.base.verb
                                    Second -> "būšot " + prefix + verb.base.verb
                                    Third -> "būšot " + prefix + verb.base.verb
                                    Fourth -> "būšot " + prefix + verb.base.verb
                                    Fifth -> "būšot " + prefix + verb.base.verb
                                    Sixth -> "būšot " + prefix + verb.base.verb
                                }
                            }
                        }
                    }
                }
            }
        }
        // The simple active conditional is the prefix plus base.verb, completed by verbEndingText
        // with "u" or "os". The other conditional forms add "būtu" or a conditional form of the
        // auxiliary in front.
        Conditional -> {
            when (voice) {
                Active -> {
                    when (tense) {
                        Simple -> verbText = prefix + verb.base.verb
                        // Compound active conditional uses "būtu" for every person, with
                        // participles[0] for First to Third and participles[1] for Fourth to
                        // Sixth.
                        Compound -> verbText = when (person) {
                            First -> "būtu " + prefix + verb.participles[0].split("+")[0]
                            Second -> "būtu " + prefix + verb.participles[0].split("+")[0]
                            Third -> "būtu " + prefix + verb.participles[0].split("+")[0]
                            Fourth -> "būtu " + prefix + verb.participles[1].split("+")[0]
                            Fifth -> "būtu " + prefix + verb.participles[1].split("+")[0]
                            Sixth -> "būtu " + prefix + verb.participles[1].split("+")[0]
                        }
                    }
                }
                Passive -> {
                    when (tense) {
                        Simple -> {
                            // Gives the conditional of the auxiliary chosen by auxVerb. Any other
                            // value falls back to kļūt, as in the other passive branches.
                            verbText = when (auxVerb) {
                                "tikt" -> "tiktu " + prefix + verb.base.verb
                                "tapt" -> "taptu " + prefix + verb.base.verb
                                else -> "kļūtu " + prefix + verb.base.verb
                            }
                        }
                        // Compound passive conditional ignores auxVerb and person: it is "būtu",
                        // the prefix and base.verb.
                        Compound -> verbText = "būtu " + prefix + verb.base.verb
                    }
                }
            }
        }
        // First person has no imperative form and yields "---" with an empty ending. Third and
        // Sixth persons, and every person of a dative verb, use "lai" with the third-person stem.
        Imperative -> {
            when (voice) {
                Active -> {
                    if (verb.variation.dative) {
                        // Special case: an empty base.verb with stored prefix "ne" gives the fixed
                        // text "lai nebūt!". verbEndingText returns "" for prefix "ne", so nothing
                        // is appended. Otherwise the text is "lai", the prefix and the forms[2]
                        // stem.
                        verbText = if (verb.base.verb == "" && verb.prefix == "ne") {
                            "lai nebūt!"
                        } else {
                            "lai " + prefix + verb.forms[2].split("+")[0]
                        }
                    } else when (person) {
                        First -> verbText = "---"
                        // Second person uses the forms[1] stem and Fourth the forms[3] stem, the
                        // same entries as the present indicative. Fifth reads forms[15], which no
                        // other mood uses.
                        Second -> verbText = prefix + verb.forms[1].split("+")[0]
                        Third, Sixth -> verbText = if (verb.base.verb == "" && verb.prefix == "ne") {
                            "lai nebūt!"
                        } else {
                            "lai " + prefix + verb.forms[2].split("+")[0]
                        }
                        Fourth -> verbText = prefix + verb.forms[3].split("+")[0]
                        Fifth -> verbText = prefix + verb.forms[15].split("+")[0]
                    }
                }
                Passive -> {
                    // These are nested if expressions. The outer choice is auxVerb ("tikt", then
                    // "tapt", then anything else). Inside each branch, a dative verb gets the
                    // "lai" form for every person before person is checked. Example: auxVerb
                    // "tapt", not dative, Fifth person gives "topiet" followed by prefix and
                    // base.verb.
                    verbText = if (auxVerb == "tikt") if (verb.variation.dative) {
                        "lai tiek " + prefix + verb.base.verb
                    } else when (person) {
                        First -> "---"
                        Second -> "tiec " + prefix + verb.base.verb
                        Third -> "lai tiek " + prefix + verb.base.verb
                        // Fourth person takes "tiksim", the same word the indicative future uses
                        // for Fourth with this auxiliary; the other auxiliaries follow the same
                        // rule.
                        Fourth -> "tiksim " + prefix + verb.base.verb
                        Fifth -> "tieciet " + prefix + verb.base.verb
                        Sixth -> "lai tiek " + prefix + verb.base.verb
                    } else if (auxVerb == "tapt") if (verb.variation.dative) {
                        "lai top " + prefix + verb.base.verb
                    } else when (person) {
                        First -> "---"
                        Second -> "topi " + prefix + verb.base.verb
                        Third -> "lai top " + prefix + verb.base.verb
                        Fourth -> "tapsim " + prefix + verb.base.verb
                        Fifth -> "topiet " + prefix + verb.base.verb
                        Sixth -> "lai top " + prefix + verb.base.verb
                    } else if (verb.variation.dative) {
                        "lai kļūst " + prefix + verb.base.verb
                    } else when (person) {
                        First -> "---"
                        Second -> "kļūsti " + prefix + verb.base.verb
                        Third -> "lai kļūst " + prefix + verb.base.verb
                        Fourth -> "kļūsim " + prefix + verb.base.verb
                        Fifth -> "kļūsit " + prefix + verb.base.verb
                        Sixth -> "lai kļūst " + prefix + verb.base.verb
                    }
                }
            }
        }
    }
    return verbText
}

/**
 * Builds the ending that follows verbBaseText's output, using the same mood, voice, tense and time
 * branches. Most active endings are the part after "+" in the entry the matching base branch
 * reads, so every entry read here must contain "+". Split on a string without one gives a single
 * element, and index 1 then throws. Passive endings are fixed gender pairs such as "s, (-a)"
 * instead. auxVerb is not needed, since no ending depends on it.
 */
fun verbEndingText(verb: Verb, person: VerbPerson, time: VerbTime, mood: VerbMood, tense: VerbTense, voice: VerbVoice): String {
    // Default "—", returned when no branch below assigns the ending.
    var endText = "—"
    when (mood) {
        Debitive -> {
            endText = when (voice) {
                // Debitive endings ignore person, tense and time. A stored prefix "ne" drops the
                // active ending; otherwise it is the part after "+" in forms[2]. The passive
                // ending is always "am".
                Active -> if (verb.prefix == "ne") "" else verb.forms[2].split("+")[1]
                Passive -> "am"
            }
        }
        Indicative -> {
            when (voice) {
                Active -> {
                    when (tense) {
                        Simple -> {
                            when (time) {
                                Present -> {
                                    // Dative verbs and the Third and Sixth persons all read
                                    // forms[2], matching the stem choice in verbBaseText.
                                    endText = if (verb.variation.dative || person == Third || person == Sixth) {
                                        verb.forms[2].split("+")[1]
                                    } else {
                                        when (person) {
                                            First -> verb.forms[0].split("+")[1]
                                            Second -> verb.forms[1].split("+")[1]
                                            Third -> verb.forms[2].split("+")[1]
                                            Fourth -> verb.forms[3].split("+")[1]
                                            Fifth -> verb.forms[4].split("+")[1]
                                            Sixth -> verb.forms[2].split("+")[1]
                                        }
                                    }
                                }
                                Past -> {
                                    // Past uses the same index layout as verbBaseText: forms[7]
                                    // for dative verbs and for Third and Sixth.
                                    endText = if (verb.variation.dative) {
                                        verb.forms[7].split("+")[1]
                                    } else when (person) {
                                        First -> verb.forms[5].split("+")[1]
                                        Second -> verb.forms[6].split("+")[1]
                                        Third, Sixth -> verb.forms[7].split("+")[1]
                                        Fourth -> verb.forms[8].split("+")[1]
                                        Fifth -> verb.forms[9].split("+")[1]
                                    }
                                }
                                Future -> {
                                    endText = if (verb.variation.dative) {
                                        verb.forms[12].split("+")[1]
                                    } else when (person) {
                                        First -> verb.forms[10].split("+")[1]
                                        Second -> verb.forms[11].split("+")[1]
                                        Third, Sixth -> verb.forms[12].split("+")[1]
                                        Fourth -> verb.forms[13].split("+")[1]
                                        Fifth -> verb.forms[14].split("+")[1]
                                    }
                                }
                            }
                        }
                        // Compound active indicative does not branch on time, because the time is
                        // carried by the auxiliary in the base text; only the participle index
                        // changes. Example: Fifth person gives the part after "+" in
                        // participles[1].
                        Compound -> {
                            endText = if (verb.variation.dative) {
                                verb.participles[0].split("+")[1]
                            } else when (person) {
                                First, Second, Third -> verb.participles[0].split("+")[1]
                                Fourth, Fifth, Sixth -> verb.participles[1].split("+")[1]
                            }
                        }

                    }
                }
                // Passive indicative endings depend only on person number. Singular persons get
                // "s, (-a)" and plural persons "i, (-as)", whatever the tense, time or auxVerb.
                Passive -> {
                    endText = when (person) {
                        First, Second, Third -> "s, (-a)"
                        Fourth, Fifth, Sixth -> "i, (-as)"
                    }
                }
            }
        }
        Relative -> {
            when (voice) {
                Active -> {
                    when (tense) {
                        Simple -> {
                            // Simple active relative takes its endings from participles[2] and
                            // participles[3], matching the stems read by verbBaseText; person is
                            // not read.
                            endText = when (time) {
                                Present -> verb.participles[2].split("+")[1]
                                Past -> ""
                                Future -> verb.participles[3].split("+")[1]
                            }
                        }
                        Compound -> {
                            when (time) {
                                // Compound active relative endings use participles[0] for First to
                                // Third and participles[1] for Fourth to Sixth, in both Present
                                // and Future.
                                Present -> endText = when (person) {
                                    First, Second, Third -> verb.participles[0].split("+")[1]
                                    Fourth, Fifth, Sixth -> verb.participles[1].split("+")[1]
                                }
                                Past -> endText = ""
                                Future -> endText = when (person) {
                                    First, Second, Third -> verb.participles[0].split("+")[1]
                                    Fourth, Fifth, Sixth -> verb.participles[1].split("+")[1]
                                }
                            }
                        }
                    }
                }
                Passive -> {
                    // Passive relative ignores tense. Present and Future share the singular and
                    // plural pairs, and Past gives an empty ending.
                    when (time) {
                        Present, Future -> {
                            endText = when (person) {
                                First, Second, Third -> "s, (-a)"
                                Fourth, Fifth, Sixth -> "i, (-as)"
                            }
                        }
                        Past -> endText = ""
                    }
                }
            }
        }
        Conditional -> {
            when (voice) {
                Active -> {
                    when (tense) {
                        // The simple active conditional ending depends only on verb.reflexive:
                        // "os" when set, "u" otherwise. It is appended to the prefix and base.verb
                        // text, so base.verb "x" with reflexive false gives "xu".
                        Simple -> endText = if (verb.reflexive) "os" else "u"
                        Compound -> endText = when (person) {
                            First, Second, Third -> verb.participles[0].split("+")[1]
                            Fourth, Fifth, Sixth -> verb.participles[1].split("+")[1]
                        }
                    }
                }
                // Passive conditional uses the same singular and plural pairs as the passive
                // indicative.
                Passive -> {
                    endText = when (person) {
                        First, Second, Third -> "s, (-a)"
                        Fourth, Fifth, Sixth -> "i, (-as)"
                    }
                }
            }
        }
        Imperative -> {
            when (voice) {
                Active -> {
                    // Active imperative endings get "!" appended. A stored prefix "ne" removes
                    // both the ending and its "!" for the "lai" forms. Fifth person takes the
                    // forms[15] ending with no "!" added.
                    endText = if (verb.variation.dative) {
                        if (verb.prefix == "ne") "" else verb.forms[2].split("+")[1] + "!"
                    } else {
                        when (person) {
                            First -> ""
                            Second -> verb.forms[1].split("+")[1] + "!"
                            Third, Sixth -> if (verb.prefix == "ne") "" else verb.forms[2].split(
                                    "+"
                                )[1] + "!"
                            Fourth -> verb.forms[3].split("+")[1] + "!"
                            Fifth -> verb.forms[15].split("+")[1]
                        }
                    }
                }
                Passive -> {
                    // Passive imperative endings use the singular and plural pairs with "!". A
                    // dative verb gives First person an ending too. Otherwise First person gets
                    // "", paired with its "---" base.
                    endText = if (verb.variation.dative) {
                        when (person) {
                            First, Second, Third -> "s, (-a)!"
                            Fourth, Fifth, Sixth -> "i, (-as)!"
                        }
                    } else {
                        when (person) {
                            First -> ""
                            Second, Third -> "s, (-a)!"
                            Fourth, Fifth, Sixth -> "i, (-as)!"
                        }
                    }
                }
            }
        }
    }
    return endText
}

/**
 * Reports whether criteria occurs in any stored form. Each form is rebuilt as the raw verb.prefix
 * plus the form with "+" removed, and æ, ǣ and ŗ folded to e, ē and r, the same folding verbText
 * applies when showE and showR are off. The match is a case-sensitive substring test, and
 * participles are not searched. Example: form "ab+cd" with prefix "p" is searched as "pabcd", so
 * "bc" matches.
 */
fun deepFormSearch(criteria: String, verb: Verb): Boolean =
        verb.forms.map { it -> (verb.prefix + it.replace("+", "")
                .replace("æ", "e").replace("ǣ", "ē").replace("ŗ", "r")) }
                .any { it -> it.contains(criteria) }

/**
 * Builds a multi-line classification summary with English labels for "en", Latvian for "lv" and
 * Russian for any other lang. The conjugation number picks the label text. First-conjugation verbs
 * also get their endz group and fenn type; other conjugations get only the group.
 */
fun verbClassificationText(verb: Verb, lang: String): String {
    var text = ""
    // fenn values 0–12 map to English type names, and any other value yields "". Only the English
    // first-conjugation summary shows these names; the Latvian and Russian summaries print the raw
    // fenn number.
    val fennellText = when (verb.classification.group.fenn) {
        0 -> "Irregular"
        1 -> "I: The Palatized Type"
        2 -> "II: The Semipalatized Type"
        3 -> "III: The Unchanged Type"
        4 -> "IV: The Dental Type"
        5 -> "V: The a-o-a Type"
        6 -> "VI: The i-e-i Type"
        7 -> "VII: The j Type"
        8 -> "VIII: The Nasal Type"
        9 -> "IX: The j Pres. & v Imperf. Type"
        10 -> "X: The Comb. Semipal. & Dental Type"
        11 -> "XI: The st Type"
        12 -> "XII: The Anomalous Type"
        else -> ""
    }
    // Localised conjugation label for conjugations 1–3. Any other number gives "" in both "en" and
    // "lv".
    if (lang == "en") {
        text = when (verb.classification.conjugation) {
            1 -> "1ˢᵗ conjugation (Short)"
            2 -> "2ⁿᵈ conjugation (Long)"
            3 -> "3ʳᵈ conjugation (Mixed)"
            else -> ""
        }
    } else if (lang == "lv") {
        text = when (verb.classification.conjugation) {
            1 -> "1. konjugācija (Īsā)"
            2 -> "2. konjugācija (Garā)"
            3 -> "3. konjugācija (Jauktā)"
            else -> ""
        }
    } else {
        // For any other lang the label is just the number, so conjugation 2 gives "2".
        text = verb.classification.conjugation.toString()
    }
    // Final layout: first conjugation lists the label, the endz group and the fenn type, while
    // other conjugations list only the label and group. The Russian first-conjugation text prints
    // the conjugation number directly rather than text. Example: conjugation 2, endz 3 and lang
    // "en" give "Conjugation: 2ⁿᵈ conjugation (Long)" and "Group: 3" on two lines.
    return when (verb.classification.conjugation) {
        1 -> when (lang) {
            "en" -> text + "\nGroup: " + verb.classification.group.endz + "\n" + fennellText + " (Fennell)"
            "lv" -> text + ", " + verb.classification.group.endz + ". grupa\n" +
                    "Fennell: " + verb.classification.group.fenn
            else -> "Спряжения: " + verb.classification.conjugation + "\n" +
                    "Группа: " + verb.classification.group.endz + "\n" +
                    "Феннелл: " + verb.classification.group.fenn
        }
        else -> when (lang) {
            "en" -> "Conjugation: " + text + "\nGroup: " + verb.classification.group.endz
            "lv" -> text + "\n" + verb.classification.group.endz + ". grupa"
            else -> "Спряжения: " + text + "\n" +
                    "Группа: " + verb.classification.group.endz
        }
    }
}
