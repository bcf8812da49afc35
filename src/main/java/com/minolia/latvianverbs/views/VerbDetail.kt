/*
 * Shows the conjugation table for the verb the view model returns for `id`: a tab row picks the
 * time and a bottom picker row picks mood, tense and voice. Those four remembered selections are
 * shared by the tabs, the picker, the share button and all six person rows, so changing any one
 * redraws the table. On arrival the search widget is closed and the query cleared. Tapping the
 * title or either person block opens the more screen for the same id, and the back icon navigates
 * up. When `getVerb` returns null nothing at all is drawn.
 */
package com.minolia.latvianverbs.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.minolia.latvianverbs.R
import com.minolia.latvianverbs.models.SearchWidgetState
import com.minolia.latvianverbs.models.VerbMood
import com.minolia.latvianverbs.models.VerbPerson
import com.minolia.latvianverbs.models.VerbTense
import com.minolia.latvianverbs.models.VerbTime
import com.minolia.latvianverbs.models.VerbViewModel
import com.minolia.latvianverbs.models.VerbVoice
import com.minolia.latvianverbs.routing.Screen
import com.minolia.latvianverbs.ui.components.Layout
import com.minolia.latvianverbs.ui.components.Person
import com.minolia.latvianverbs.utils.verbDefinitionText

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VerbDetailView(model: VerbViewModel = viewModel(), navController: NavController, id:String) {
    // Label string ids for the tabs, the picker row and the share text; each list is passed as is,
    // so its order is the order those consumers receive.
    val timeStrings = listOf(
        R.string.view_VerbDetail_Past,
        R.string.view_VerbDetail_Present,
        R.string.view_VerbDetail_Future
    )
    val moodStrings = listOf(
        R.string.view_VerbDetail_Indicative,
        R.string.view_VerbDetail_Relative,
        R.string.view_VerbDetail_Conditional,
        R.string.view_VerbDetail_Debitive,
        R.string.view_VerbDetail_Imperative
    )
    val tenseStrings = listOf(
        R.string.view_VerbDetail_Simple,
        R.string.view_VerbDetail_Compound
    )
    val voiceStrings = listOf(
        R.string.view_VerbDetail_Active,
        R.string.view_VerbDetail_Passive
    )
    // Read here during composition because the share click lambda is not composable and cannot
    // read `LocalContext` itself.
    val context = LocalContext.current

    // Keyed on Unit, so this runs once when the screen enters composition, not on each
    // recomposition. The empty onDispose means nothing is restored on leaving.
    DisposableEffect(Unit) {
        model.updateSearchWidgetState(SearchWidgetState.CLOSED)
        model.setSearchQuery("")
        onDispose { }
    }

    fun goBack() {
        navController.navigateUp()
    }

    fun goToMore() {
        // The `{verbId}` placeholder in the route template is replaced by this verb's id, so the
        // more screen receives the same id this screen was opened with.
        navController.navigate(Screen.VerbMore.route.replace("{verbId}", id))
    }

    // Looked up again on every recomposition; a null result skips the whole layout silently.
    val verb = model.getVerb(id)
    if (verb != null) {

        // Defaults are Present, Indicative, Simple and Active. Because these are remembered inside
        // the `if`, a verb that becomes null and then reappears starts again from these defaults.
        val time = remember { mutableStateOf(VerbTime.Present) }
        val mood = remember { mutableStateOf(VerbMood.Indicative) }
        val tense = remember { mutableStateOf(VerbTense.Simple) }
        val voice = remember { mutableStateOf(VerbVoice.Active) }

        Layout(
            viewModel = model,
            topBarLeft = {
                IconButton(onClick = { goBack() }) {
                    Icon(painterResource(id = R.drawable.ic_round_arrow_back_24), null, modifier = Modifier.size(24.dp))
                }
            },
            topBarRight = {
                IconButton(onClick = remember(model, id) { ToggleFavoriteAction(model, id) }) {
                    FavoriteIcon(model, id)
                }
                IconButton(onClick = {
                    ShareAction(model, context, verb, moodStrings, tenseStrings, voiceStrings, timeStrings, mood, tense, voice, time)()
                }) {
                    // The share click builds ShareAction afresh from the state holders and calls
                    // it at once, so the shared text follows whatever time, mood, tense and voice
                    // are selected at the moment of the tap.
                    Icon(painterResource(id = R.drawable.ic_round_share_20), null, modifier = Modifier.size(20.dp))
                }
            },
            title = {
                Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 28.dp, end = 0.dp, top = 0.dp, bottom = 0.dp)
                    .clickable {
                        goToMore()
                    }) {

                    // Remembered with no keys, so once lowered the scale stays lowered for as long
                    // as this title stays composed, even if the definition text changes.
                    val fontScale = remember { mutableStateOf(1f) }

                    Text(
                        text = verb.verb.lv,
                        color = MaterialTheme.colors.primary
                    )
                    // With maxLines = 1, text needing a second line counts as overflowing height,
                    // which drives the shrink step below; whatever still does not fit at the scale
                    // floor is cut with an ellipsis.
                    Text(
                        text = verbDefinitionText(verb, model.settingsDefinitionLocale.value),
                        color = MaterialTheme.colors.primaryVariant,
                        style = MaterialTheme.typography.body2.copy(fontSize = MaterialTheme.typography.body2.fontSize * fontScale.value, letterSpacing = MaterialTheme.typography.body2.letterSpacing * fontScale.value),
                        // Shrink the definition text while it does not fit
                        onTextLayout = {
                            if (it.didOverflowHeight) {
                                // Each layout that overflows lowers the scale by 0.05 from its
                                // start of 1.0 (1.0, 0.95, 0.90 and so on) and the next layout
                                // tests it again; it stops once the scale is 0.5 or less.
                                // Body2's font size and letter spacing are both multiplied by it,
                                // so the text never shrinks below about half size.
                                if (fontScale.value > 0.5f)
                                    fontScale.value -= 0.05f
                            }
                        },
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            },
            header = {
                TabRow(
                    selectedTabIndex = time.value.ordinal,
                    backgroundColor = MaterialTheme.colors.surface,
                    contentColor = MaterialTheme.colors.primary
                ) {
                    // The highlighted tab is the one whose index equals the time's ordinal, so the
                    // tabs produced here must come in VerbTime declaration order for the highlight
                    // to match the selection.
                    TimeTabsContent(time, timeStrings)
                }
            },
            bottomBar = {
                Surface(elevation = AppBarDefaults.TopAppBarElevation) {
                    // The picker receives the mood, tense and voice holders themselves rather than
                    // their values, so it is able to change the selection the table reads.
                    VerbPickerRow(moodStrings, mood, model, tenseStrings, tense, voiceStrings, voice)
                }
            },
            content = {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())) {
                    Spacer(Modifier.defaultMinSize(minHeight = 16.dp))
                    // The whole singular block is one click target for the more screen, in
                    // addition to the title.
                    Column(modifier = Modifier
                        .padding(start = 16.dp,end = 16.dp, top = 16.dp, bottom = 16.dp)
                        .clickable {
                            goToMore()
                        }
                    ) {
                        Text(
                            text = stringResource(R.string.view_VerbDetail_Singular).uppercase()
                        )
                        // Each row reads the current value of all four selections and the three
                        // display settings, so changing any of them in the picker, tabs or
                        // settings recomposes these rows.
                        Person(VerbPerson.First,verb,time.value,mood.value, tense.value, voice.value,model.settingsShowR.value,model.settingsOpenClosedE.value, model.settingsAuxVerb.value)
                        Divider(color = MaterialTheme.colors.onSurface.copy(alpha = 0.05f))
                        Person(VerbPerson.Second,verb,time.value,mood.value, tense.value, voice.value,model.settingsShowR.value,model.settingsOpenClosedE.value, model.settingsAuxVerb.value)
                        Divider(color = MaterialTheme.colors.onSurface.copy(alpha = 0.05f))
                        Person(VerbPerson.Third,verb,time.value,mood.value, tense.value, voice.value,model.settingsShowR.value,model.settingsOpenClosedE.value, model.settingsAuxVerb.value)
                    }
                    Spacer(Modifier.defaultMinSize(minHeight = 24.dp))
                    Column(modifier = Modifier
                        .padding(start = 16.dp,end = 16.dp, top = 16.dp, bottom = 16.dp)
                        .clickable {
                            goToMore()
                        }
                    ) {
                        Text(
                            text = stringResource(R.string.view_VerbDetail_Plural).uppercase()
                        )
                        // Plural rows use the Fourth to Sixth persons, mirroring First to Third in
                        // the singular block above.
                        Person(VerbPerson.Fourth,verb,time.value,mood.value, tense.value, voice.value,model.settingsShowR.value,model.settingsOpenClosedE.value, model.settingsAuxVerb.value)
                        Divider(color = MaterialTheme.colors.onSurface.copy(alpha = 0.05f))
                        Person(VerbPerson.Fifth,verb,time.value,mood.value, tense.value, voice.value,model.settingsShowR.value,model.settingsOpenClosedE.value, model.settingsAuxVerb.value)
                        Divider(color = MaterialTheme.colors.onSurface.copy(alpha = 0.05f))
                        Person(VerbPerson.Sixth,verb,time.value,mood.value, tense.value, voice.value, model.settingsShowR.value, model.settingsOpenClosedE.value, model.settingsAuxVerb.value)
                    }
                    // Notes appear only when the string is non-empty; with empty notes no padded
                    // column is added at all.
                    if (verb.notes.isNotEmpty()) {
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                        ) {
                            Text(
                                text = verb.notes,
                                color = MaterialTheme.colors.primaryVariant,
                                fontSize = 14.sp
                            )
                        }
                    }
                    Spacer(Modifier.defaultMinSize(minHeight = 32.dp))
                }
            }
        )
    }
}
