/*
 * Builds a plain-text summary of a verb's conjugation under the selected mood, tense, voice and
 * time, then opens the system share chooser with it. The selections come from the four mutable
 * states and the display settings from the view model, both read when the action fires, so the
 * text matches whatever is current at that moment. Labels are looked up through StringResolver,
 * and each conjugated form comes from verbText with the same settings.
 */
package com.minolia.latvianverbs.views

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

import com.minolia.latvianverbs.R
import com.minolia.latvianverbs.models.Verb
import com.minolia.latvianverbs.models.VerbMood
import com.minolia.latvianverbs.models.VerbPerson
import com.minolia.latvianverbs.models.VerbTense
import com.minolia.latvianverbs.models.VerbTime
import com.minolia.latvianverbs.models.VerbViewModel
import com.minolia.latvianverbs.models.VerbVoice
import com.minolia.latvianverbs.utils.verbDefinitionText
import com.minolia.latvianverbs.utils.verbPersonText
import com.minolia.latvianverbs.utils.verbText

/**
 * Each strings list is indexed by the matching enum's ordinal, so it must hold one resource id per
 * enum constant in declaration order, or the lookup throws an index error.
 */
internal class ShareAction(private val viewModel: VerbViewModel, private val context: Context, private val verb: Verb, private val moodStrings: List<Int>, private val tenseStrings: List<Int>, private val voiceStrings: List<Int>, private val timeStrings: List<Int>, private val moodState: MutableState<VerbMood>, private val tenseState: MutableState<VerbTense>, private val voiceState: MutableState<VerbVoice>, private val timeState: MutableState<VerbTime>): Function0<Unit> {
    override fun invoke() {
        val resolveString = StringResolver(context)
        // Settings are read once here so all six person lines use the same values.
        val showR = viewModel.settingsShowR.value
        val openClosed = viewModel.settingsOpenClosedE.value
        val auxVerb = viewModel.settingsAuxVerb.value

        // Persons First to Third come before a blank line and Fourth to Sixth after it; trimIndent
        // removes the common leading indentation and drops the blank first and last lines.
        val shareBody = """
                        ${context.resources.getString(R.string.share_Verb)}: ${verb.verb.lv}
                        ${verbDefinitionText(verb, viewModel.settingsDefinitionLocale.value)}
    
                        ${resolveString(R.string.share_Mood)}: ${resolveString(moodStrings[moodState.value.ordinal])}
                        ${resolveString(R.string.share_Tense)}: ${resolveString(tenseStrings[tenseState.value.ordinal])}
                        ${resolveString(R.string.share_Voice)}: ${resolveString(voiceStrings[voiceState.value.ordinal])}
    
                        ${resolveString(timeStrings[timeState.value.ordinal])}
    
                        ${verbPersonText(VerbPerson.First, moodState.value, verb)}: ${verbText(verb, VerbPerson.First, timeState.value, moodState.value, tenseState.value, voiceState.value, showR, openClosed, auxVerb).full}
                        ${verbPersonText(VerbPerson.Second, moodState.value, verb)}: ${verbText(verb, VerbPerson.Second, timeState.value, moodState.value, tenseState.value, voiceState.value, showR, openClosed, auxVerb).full}
                        ${verbPersonText(VerbPerson.Third, moodState.value, verb)}: ${verbText(verb, VerbPerson.Third, timeState.value, moodState.value, tenseState.value, voiceState.value, showR, openClosed, auxVerb).full}
                        
                        ${verbPersonText(VerbPerson.Fourth, moodState.value, verb)}: ${verbText(verb, VerbPerson.Fourth, timeState.value, moodState.value, tenseState.value, voiceState.value, showR, openClosed, auxVerb).full}
                        ${verbPersonText(VerbPerson.Fifth, moodState.value, verb)}: ${verbText(verb, VerbPerson.Fifth, timeState.value, moodState.value, tenseState.value, voiceState.value, showR, openClosed, auxVerb).full}
                        ${verbPersonText(VerbPerson.Sixth, moodState.value, verb)}: ${verbText(verb, VerbPerson.Sixth, timeState.value, moodState.value, tenseState.value, voiceState.value, showR, openClosed, auxVerb).full}

                    """.trimIndent()

        // ACTION_SEND with a text/plain type and the body in EXTRA_TEXT lets any app that accepts
        // shared text receive it.
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareBody)
            type = "text/plain"
        }
        // Wrapping in a chooser shows the app picker each time instead of using a saved default.
        val shareIntent = Intent.createChooser(sendIntent, "Share To:")
        ContextCompat.startActivity(context, shareIntent, null)
    }
}
