/*
 * Renders the detail screen for one verb, looked up by id through the view model. The title bar
 * shows the verb's Latvian form and its definition in the definition locale, and a back button
 * pops the navigation stack. Below that, a scrollable column lists the verb's classification, its
 * other prefixed forms and its similar verbs. When the lookup returns null, nothing is drawn at
 * all, not even the Layout or its top bar.
 */
package com.minolia.latvianverbs.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.minolia.latvianverbs.R
import com.minolia.latvianverbs.models.VerbViewModel
import com.minolia.latvianverbs.ui.components.Layout
import com.minolia.latvianverbs.utils.verbClassificationText
import com.minolia.latvianverbs.utils.verbDefinitionText

@Composable
fun VerbMoreView(viewModel: VerbViewModel = viewModel(), navController: NavController, id: String) {

    // The lookup runs on every recomposition. A null result skips the whole body, so an unknown id
    // leaves a blank screen with no back button.
    viewModel.getVerb(id)?.let { verb ->

        Layout(viewModel = viewModel, title = {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 36.dp),
                horizontalAlignment = Alignment.CenterHorizontally)
            {

                Text(verb.verb.lv)
                // The definition follows settingsDefinitionLocale, while the classification below
                // follows settingsAppLocale, so the two can be in different languages.
                Text(verbDefinitionText(verb, viewModel.settingsDefinitionLocale.value), style = MaterialTheme.typography.body2, color = MaterialTheme.colors.primaryVariant)
            }

        }, topBarLeft = {
            IconButton(onClick = {
                navController.popBackStack()
            }
            ) {
                Image(painterResource(id = R.drawable.baseline_arrow_back_ios_new_24),
                        "Go back")
            }
        }) {


            // The scroll state is remembered across recompositions, so the scroll position
            // survives redraws of this content.
            val scrollState = rememberScrollState()
            Column(
                    modifier = Modifier
                        .padding(top = 0.dp, bottom = 0.dp, start = 32.dp, end = 32.dp)
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
            )
            {

                // defaultMinSize only sets a lower bound, so the spacer is at least 28dp tall
                // rather than exactly that height.
                Spacer(modifier = Modifier.defaultMinSize(minHeight = 28.dp))

                Text(stringResource(id = R.string.view_VerbMore_Classification), style = MaterialTheme.typography.h2)
                Text(verbClassificationText(verb, viewModel.settingsAppLocale.value), modifier = Modifier
                        .padding(top = 16.dp, bottom = 16.dp, start = 8.dp, end = 8.dp),
                        style = MaterialTheme.typography.body1)

                Spacer(modifier = Modifier.defaultMinSize(minHeight = 24.dp))

                // The prefix section, heading included, appears only when the list is non-empty.
                if (verb.otherprefixes.isNotEmpty()) {
                    Text(stringResource(id = R.string.view_VerbMore_Prefixes), style = MaterialTheme.typography.h2)
                    val prefixesText = if (verb.reflexive) verb.otherprefixes.joinToString(", ") { "$it${verb.base.verb}ies" } else verb.otherprefixes.joinToString(", ") { "$it${verb.base.verb}" }

                    Text("$prefixesText.", modifier = Modifier
                            .padding(top = 16.dp, bottom = 16.dp, start = 8.dp, end = 8.dp), style = MaterialTheme.typography.body1)

                    Spacer(modifier = Modifier.defaultMinSize(minHeight = 24.dp))
                }

                // This section has no emptiness check, so an empty similarverbs list shows the
                // heading followed by a lone period.
                Text(stringResource(id = R.string.view_VerbMore_Similar), style = MaterialTheme.typography.h2)
                Text("${verb.similarverbs.joinToString(", ")}.", modifier = Modifier.padding(top = 16.dp, bottom = 16.dp, start = 8.dp, end = 8.dp), style = MaterialTheme.typography.body1)

                Spacer(modifier = Modifier.defaultMinSize(minHeight = 32.dp))
            }

        }
    }

}
