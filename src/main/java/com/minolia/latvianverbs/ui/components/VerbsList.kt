/*
 * Renders a scrollable list of verbs in which each row shows the Latvian verb on the left and a
 * definition text for the given locale on the right. Tapping a row passes that verb's id, not the
 * Verb itself, to the caller's callback. VerbsList builds the rows lazily and puts faint dividers
 * between them. The preview decodes a two-verb JSON sample and shows it with the "en" locale.
 */
package com.minolia.latvianverbs.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.minolia.latvianverbs.models.Verb
import com.minolia.latvianverbs.utils.verbDefinitionText
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@Composable
fun VerbsListItem(
    verb: Verb,
    locale: String,
    onClick: (String) -> Unit) {
    // clickable comes before padding, so the tap target covers the full-width row including its
    // 16dp padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(verb.id) }
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The end padding keeps a gap between the verb and the definition when SpaceBetween pushes
        // them to opposite edges.
        Text(
            text = verb.verb.lv,
            modifier = Modifier.padding(end = 16.dp),
            style = MaterialTheme.typography.body1
        )
        // The definition string comes from verbDefinitionText for this verb and locale; right
        // alignment keeps wrapped lines flush with the row's end.
        Text(
            text = verbDefinitionText(verb, locale),
            color = MaterialTheme.colors.primaryVariant,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.body1
        )
    }
}

@Composable
fun VerbsList(
    verbs: List<Verb>,
    locale: String,
    onClick: (String) -> Unit
) {
    // LazyColumn composes only the rows currently on screen, so a long verb list does not build
    // every item up front.
    LazyColumn {
        itemsIndexed(verbs) { i, v ->
            VerbsListItem(v, locale, onClick)
            // A divider is drawn only between rows: with three verbs, indices 0 and 1 get one and
            // index 2 does not. An empty list shows nothing.
            if (i + 1 < verbs.size) {
                // onSurface at 5% alpha gives a line that is just visible against the surface
                // colour.
                Divider(
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.05f)
                )
            }
        }
    }
}

@Preview
@Composable
fun VerbsListPreview() {
    val json = """[{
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
        "en" : "${"\u00A0"}",
        "lv" : "adīt",
        "ru" : "вязать"
    }
},{
    "base" :
    {
        "pag" : "aicināja",
        "tag" : "aicina",
        "verb" : "aicināt"
    },
    "categories" : [ "Top100" ],
    "classification" :
    {
        "conjugation" : 3,
        "group" :
        {
            "endz" : 1,
            "fenn" : 0,
            "lva" : 14
        }
    },
    "definition" :
    {
        "en" : "invite, call, appeal",
        "lv" : "saukt, mudināt, lūgt, lai nāk",
        "ru" : "приглашать"
    },
    "forms" :
    [
        "aicin+u","aicin+i","aicin+a","aicin+ām","aicin+āt","aicinā+ju","aicinā+ji","aicinā+ja","aicinā+jām","aicinā+jāt","aicinā+šu","aicinā+si","aicinā+s","aicinā+sim","aicinā+siet (-sit)","aicin+iet! (-ait!)"
    ],
    "id" : "6778CE6E-A222-4C78-A05A-E4444BD41B0F",
    "notes" : "",
    "otherprefixes" : [ "at","ie","iz","ne","no","pa","pie","sa","uz" ],
    "participles" :
    [
        "aicinā+jis (-jusi)","aicinā+juši (-jušas)","aicin+ot","aicinā+šot"
    ],
    "prefix" : "—",
    "reflexive" : false,
    "similarverbs" :
    [
        "apdrošināt","apgrūtināt","apliecināt","apmierināt","apstiprināt","apzināt","attiecināt","audzināt","brīdināt","darināt","dibināt","dziedāt","ēdināt","elpināt","gludināt","iepazīstināt","ierosināt","iznīcināt","izsludināt","kaitināt","kārdināt","kurināt","kustināt","mazināt","mēģināt","modināt","mudināt","nezināt","nodarbināt","nodrošināt","nogalināt","paaugstināt","palielināt","papildināt","paplašināt","pārliecināt","putināt","radināt","raudāt","rēķināt","salīdzināt","samazināt","sasmalcināt","secināt","stiprināt","sveicināt","turpināt","uzzināt","veicināt","zināt"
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
        "en" : "",
        "lv" : "aicināt",
        "ru" : "приглашать"
    }
}]"""
    // The declared type List<Verb> selects the serializer. The default Json configuration throws
    // if the text is malformed or has a key that Verb does not declare.
    val verbs: List<Verb> = Json.decodeFromString(json)

    // The empty onClick lambda means that tapping a row in the preview does nothing.
    VerbsList(verbs = verbs, locale = "en", onClick = { })
}
