/*
 * Renders one row of a verb conjugation table in Jetpack Compose: a person label on the left and
 * the conjugated form on the right. `verbText` builds the form from the verb and the chosen
 * grammatical options as a base plus an ending, and the ending is drawn in a second color. The row
 * animates whenever the computed form changes. A preview decodes a sample verb from inline JSON
 * and renders one row with it.
 */
package com.minolia.latvianverbs.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.minolia.latvianverbs.models.Verb
import com.minolia.latvianverbs.models.VerbMood
import com.minolia.latvianverbs.models.VerbPerson
import com.minolia.latvianverbs.models.VerbTense
import com.minolia.latvianverbs.models.VerbText
import com.minolia.latvianverbs.models.VerbTime
import com.minolia.latvianverbs.models.VerbVoice
import com.minolia.latvianverbs.utils.verbPersonText
import com.minolia.latvianverbs.utils.verbText
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * The opt-in is required because `AnimatedContent` belongs to the experimental animation API.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun Person(person: VerbPerson, verb: Verb, time: VerbTime, mood: VerbMood, tense: VerbTense, voice: VerbVoice, showR : Boolean, showE : Boolean, auxVerb : String) {
    // The form is recomputed on every recomposition, and `showR`, `showE` and `auxVerb` pass
    // unchanged into `verbText`.
    val verbForm = verbText(verb, person, time, mood, tense, voice, showR, showE, auxVerb)
    // `AnimatedContent` compares successive `verbForm` values and animates from the old content to
    // the new one. The lambda receives each state's own value as `form`, so the body must read
    // `form` rather than `verbForm`, or the outgoing content would briefly show the new text.
    AnimatedContent(verbForm){ form ->
        Row(modifier=Modifier.fillMaxWidth().padding(vertical = 16.dp, horizontal = 0.dp), horizontalArrangement=Arrangement.SpaceBetween, verticalAlignment=Alignment.Top) {
            // The label comes from `verbPersonText`, which takes the mood and the verb as well as
            // the person.
            Text(verbPersonText(person, mood, verb), color = MaterialTheme.colors.primaryVariant)
            // The nested row keeps the base and the ending side by side, so they read as one word.
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                Text(form.base)
                Text(form.ending, color = MaterialTheme.colors.secondary)
            }
        }
    }
}

@Preview
@Composable
fun PersonPreview() {
    // `decodeFromString` throws if this JSON cannot be mapped onto `Verb`, and a thrown error
    // would break the preview.
    val verb = Json.decodeFromString<Verb>("""
        {
            "base" :
            {
                "pag" : "adīja",
                "tag" : "ada",
                "verb" : "adīt"
            },
            "categories" : [],
            "classification" :
            {
                "conjugation" : 3,
                "group" :
                {
                    "endz" : 2,
                    "fenn" : 0,
                    "lva" : 17
                }
            },
            "definition" :
            {
                "en" : "knit",
                "lv" : "darināt (parasti apģērbu gabalus)",
                "ru" : "вязать"
            },
            "forms" :
            [
                "ad+u","ad+i","ad+a","ad+ām","ad+āt","adī+ju","adī+ji","adī+ja","adī+jām","adī+jāt","adī+šu","adī+si","adī+s","adī+sim","adī+siet (-sit)","ad+iet! (-ait!)"
            ],
            "id" : "EE2D33C2-EB4E-4D97-A98A-2D50545494E9",
            "notes" : "",
            "otherprefixes" : [ "aiz","ie","iz","no","sa","uz" ],
            "participles" : [ "adī+jis (-jusi)","adī+juši (-jušas)","ad+ot","adī+šot" ],
            "prefix" : "—",
            "reflexive" : false,
            "similarverbs" :
            [
                "atbalstīt","baidīt","balstīt","darīt","dauzīt","grozīt","ieguldīt","iesaistīt","ieslodzīt","izbrīnīt","izdarīt","izplatīt","izvirzīt","kasīt","klausīt","kratīt","lasīt","lielīt","locīt","mainīt","mānīt","mocīt","norādīt","noraidīt","ostīt","padarīt","parakstīt","pārbaudīt","pavadīt","pelnīt","pierādīt","rakstīt","raudzīt","raustīt","sarežģīt","sildīt","skaitīt","šķīstīt","skūpstīt","slaucīt","solīt","stādīt","sūtīt","taupīt","uzskatīt","vadīt","valdīt","vārīt","virzīt","zvanīt"
            ],
            "variation" :
            {
                "3p" : false,
                "accusative" : false,
                "dative" : false,
                "dual" : false
            },
            "verb" :
            {
                "en" : "${"\u00a0"}",
                "lv" : "adīt",
                "ru" : "вязать"
            }
        }
        """)
    // The preview shows the first person with future, imperative, compound and active options,
    // both flags off, and "tikt" as the auxiliary.
    Person(VerbPerson.First, verb, VerbTime.Future, VerbMood.Imperative, VerbTense.Compound, VerbVoice.Active, false, false, "tikt")
}
