/*
 * Builds the settings screen as a scrollable column of labelled dropdowns and switches, each bound
 * to a state value on the shared VerbViewModel. Every control first writes the new value into the
 * model's state, so the screen recomposes with it, then calls setPreference with a fixed key
 * string. The app-language choice also sets the context locale, writes the code to the DataStore
 * under APP_LANG and recreates the activity. SettingSelect keeps its own expanded flag and closes
 * the menu before passing the chosen option id upward, while SettingSwitch forwards the toggled
 * boolean as is.
 */
package com.minolia.latvianverbs.views

import android.app.Activity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.minolia.latvianverbs.APP_LANG
import com.minolia.latvianverbs.R
import com.minolia.latvianverbs.dataStore
import com.minolia.latvianverbs.models.Option
import com.minolia.latvianverbs.models.VerbViewModel
import com.minolia.latvianverbs.ui.components.Layout
import com.minolia.latvianverbs.ui.components.SettingsDropdown
import com.minolia.latvianverbs.utils.setAppLocale

import kotlinx.coroutines.runBlocking

/**
 * Screen entry point; the model defaults to the composition's scoped VerbViewModel, so the values
 * read here are the ones other views observe.
 */
@Composable
fun SettingsView(model: VerbViewModel = viewModel(), navController: NavController) {

    // The top-left slot holds a back button; popBackStack returns to whichever destination opened
    // this screen.
    Layout(model,
        topBarLeft = {
            IconButton(onClick = { navController.popBackStack() }) {
                backIcon()
            }
        },
        content = {
                val scrollState = rememberScrollState()

                val appLangOptions = listOf(
                    Option(id = "lv", label = stringResource(R.string.view_Settings_Latvian)),
                    Option(id = "en", label = stringResource(R.string.view_Settings_English)),
                    Option(id = "ru", label = stringResource(R.string.view_Settings_Russian)),
                    Option(id = "uk", label = stringResource(R.string.view_Settings_Ukrainian))
                )

                val verbLangOptions = listOf(
                    Option(id = "lv", label = stringResource(R.string.view_Settings_Latvian)),
                    Option(id = "en", label = stringResource(R.string.view_Settings_English)),
                    Option(id = "ru", label = stringResource(R.string.view_Settings_Russian)),
                )

                val auxVerbs = listOf(
                    Option(id = "tikt", label = "tikt"),
                    Option(id = "tapt", label = "tapt"),
                    Option(id = "kļūt", label = "kļūt")
                )

                val context = LocalContext.current

                Column(
                    modifier = Modifier.verticalScroll(scrollState)
                ) {
                    // Shows the label of the option whose id equals the stored locale, for example
                    // "ru" shows the Russian label; an id not in the list shows "???".
                    SettingSelect(
                        label = stringResource(R.string.view_Settings_User),
                        value = appLangOptions.firstOrNull { x -> x.id == model.settingsAppLocale.value }?.label ?: "???",
                        items = appLangOptions,
                        onChange = { value ->
                            model.settingsAppLocale.value = value;
                            model.setPreference("settingsAppLocale", value)
                            context.setAppLocale(value)
                            // Persist the app language, then recreate the activity so the new locale is applied
                            runBlocking {
                                // runBlocking holds the click handler until this edit has
                                // completed, so APP_LANG is already stored when recreate runs on
                                // the next line.
                                context.dataStore.edit {
                                    it[APP_LANG] = value
                                }
                            }
                            ActivityCompat.recreate(context as Activity)
                        }
                    )
                    Divider()
                    // Definition languages offer only lv, en and ru, so a stored "uk" would not
                    // match any option here and the row would show "???".
                    SettingSelect(
                        label = stringResource(R.string.view_Settings_Verb),
                        value = verbLangOptions.firstOrNull { x -> x.id == model.settingsDefinitionLocale.value }?.label
                            ?: "???",
                        items = verbLangOptions,
                        onChange = { value -> model.settingsDefinitionLocale.value = value; model.setPreference("settingsDefinitionLocale", value)}

                    )
                    Divider()
                    // Each 32dp spacer, with dividers above and below, starts a new group of
                    // settings.
                    Spacer(modifier = Modifier.defaultMinSize(minHeight = 32.dp))
                    Divider()
                    // Toggles deep search; the same boolean goes into the model state and into
                    // setPreference under "settingsDeepSearch".
                    SettingSwitch(
                        label = stringResource(R.string.view_Settings_DeepSearch),
                        setting = model.settingsDeepSearch.value,
                        onChange = { x -> model.settingsDeepSearch.value = x; model.setPreference("settingsDeepSearch", x)},
                    )
                    Divider()
                    Spacer(modifier = Modifier.defaultMinSize(minHeight = 32.dp))
                    Divider()
                    // Each switch below follows one pattern: write the state, then call
                    // setPreference with a key that matches the state's name.
                    SettingSwitch(
                        label = stringResource(R.string.view_Settings_Palatalised),
                        setting = model.settingsShowR.value,
                        onChange = { x -> model.settingsShowR.value = x; model.setPreference("settingsShowR", x)}
                    )
                    Divider()
                    SettingSwitch(
                        label = stringResource(R.string.view_Settings_E),
                        setting = model.settingsOpenClosedE.value,
                        onChange = { x -> model.settingsOpenClosedE.value = x; model.setPreference("settingsOpenClosedE", x)}
                    )
                    Divider()
                    Spacer(modifier = Modifier.defaultMinSize(minHeight = 32.dp))
                    Divider()
                    // Compound-tense switch stored as "settingsShowTense".
                    SettingSwitch(
                        label = stringResource(R.string.view_Settings_Compound),
                        setting = model.settingsShowTense.value,
                        onChange = { x -> model.settingsShowTense.value = x; model.setPreference("settingsShowTense", x)}
                    )
                    Divider()
                    Spacer(modifier = Modifier.defaultMinSize(minHeight = 32.dp))
                    Divider()
                    // Passive-voice switch stored as "settingsShowVoice"; the auxiliary-verb
                    // choice follows it in the same group.
                    SettingSwitch(
                        label = stringResource(R.string.view_Settings_Passive),
                        setting = model.settingsShowVoice.value,
                        onChange = { x -> model.settingsShowVoice.value = x; model.setPreference("settingsShowVoice", x)}
                    )
                    Divider()
                    // The raw stored value is shown without a label lookup, which works because
                    // each auxiliary option uses the same text for its id and its label.
                    SettingSelect(
                        label = stringResource(R.string.view_Settings_Auxiliary),
                        value = model.settingsAuxVerb.value,
                        items = auxVerbs,
                        onChange = { x -> model.settingsAuxVerb.value = x; model.setPreference("settingsAuxVerb", x)}
                    )
                    Divider()
                    Spacer(modifier = Modifier.defaultMinSize(minHeight = 32.dp))
                }
        }
    )
}

/**
 * A full-width row with the label on the left and a switch on the right. The switch is controlled:
 * its position changes only when the caller updates the state that comes back in as setting.
 */
@Composable
fun SettingSwitch(label: String, setting: Boolean, onChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The vertical padding on the text, not on the row, sets the row height; the switch is
        // centred against it.
        Text(
            text = label,
            modifier = Modifier.padding(vertical = 16.dp),
            lineHeight = 24.sp,
            style = MaterialTheme.typography.body1
        )
        Switch(
            checked = setting,
            onCheckedChange = onChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = MaterialTheme.colors.primary,
            )
        )
    }
}

/**
 * A labelled row showing the current value with a dropdown arrow. Tapping the value opens a menu
 * of items, and choosing one reports that item's id through onChange.
 */
@Composable
fun SettingSelect(label: String, value: String, items: List<Option>, onChange: (String) -> Unit) {
    // remember keeps the flag across recompositions, and each SettingSelect call site gets its own
    // instance, so opening one menu leaves the others closed.
    val menuExpanded = remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.body1
        )
        Box {
            // The click area covers both the value text and the arrow. The remembered lambda keeps
            // the same instance across recompositions while menuExpanded stays the same.
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically, modifier = Modifier.clickable(
                onClick = remember(menuExpanded) { { menuExpanded.value = true } })) {
                Text(
                    text = value,
                    color = MaterialTheme.colors.primaryVariant,
                    style = MaterialTheme.typography.body1
                )
                Icon(
                    imageVector = Icons.Rounded.ArrowDropDown,
                    contentDescription = "Dropdown icon",
                    tint = MaterialTheme.colors.primaryVariant
                )
            }

            // The Box places this menu over the value row. onClick is keyed on onChange as well,
            // so a new callback from the caller rebuilds the lambda instead of keeping an old one.
            // It sets the flag to false before calling onChange, so the menu closes even if the
            // handler recreates the activity.
            SettingsDropdown(
                items = items,
                menuExpanded = menuExpanded.value,
                onClick = remember(menuExpanded, onChange) { { x -> menuExpanded.value = false; onChange(x) } },
                onClose = remember(menuExpanded) { { menuExpanded.value = false } }
            )
        }
    }
}
