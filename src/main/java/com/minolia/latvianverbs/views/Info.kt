/*
 * Builds the app's info screen: a back button inside the shared Layout, above a scrollable list of
 * three tappable rows and a logo image. Each row is an InfoItem whose click lambda does the work.
 * About navigates to another route. Feedback opens an email draft that carries app and device
 * details. Rate asks the Play in-app review API for a review flow and then thanks the user. The
 * logo opens a fixed web page through the composition's URI handler.
 */
package com.minolia.latvianverbs.views

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.minolia.latvianverbs.R
import com.minolia.latvianverbs.models.VerbViewModel
import com.minolia.latvianverbs.routing.Screen
import com.minolia.latvianverbs.ui.components.Layout
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Wraps InfoContent in the shared Layout; the top-left back button pops the navigation back stack,
 * returning to the previous destination.
 */
@Composable
fun InfoView(
    model: VerbViewModel = viewModel(),
    navController: NavController
) {
    Layout(model, topBarLeft = {
        IconButton(onClick = { navController.popBackStack() }) {
            backIcon()
        }
    }, content = {
        InfoContent(navController)
    })
}

/**
 * Draws one full-width row with its label on the left; SpaceBetween pushes the optional arrow to
 * the right edge, and only the row that opens another screen shows it.
 */
@Composable
fun InfoItem(text: String, hasArrow: Boolean = false, onClick: () -> Unit) {

    // Because clickable comes before padding, the whole padded area, not just the text, responds
    // to taps.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.body1
        )
        if (hasArrow) {
            Icon(
                Icons.Rounded.KeyboardArrowRight,
                contentDescription = "arrow icon",
                tint = MaterialTheme.colors.onBackground
            )
        }

    }
}

@Composable
fun InfoContent(
    navController: NavController?
) {

    // Remembering the scroll state keeps the list's position across recompositions.
    val scrollState = rememberScrollState()
    val uriHandler = LocalUriHandler.current
    // The context and URI handler are read here because the click lambdas run outside composition,
    // where these locals cannot be read.
    val context = LocalContext.current

    Column(
        Modifier.verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The navigation controller may be null, so that the preview can render; with null, the
        // safe call makes this tap do nothing.
        InfoItem(stringResource(R.string.view_Info_About), true, {
            navController?.navigate(Screen.About.route)
        })
        Divider()
        InfoItem(stringResource(R.string.view_Info_Feedback), false, {
            // Flags of 0 ask only for basic package data; a null versionName would print as "null"
            // in the string template.
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val version = packageInfo.versionName
            val android = "Android: " + Build.VERSION.RELEASE
            val api = "API: " + Build.VERSION.SDK_INT
            val model = "Model: " + Build.MANUFACTURER + " " + Build.MODEL

            // App and device details appended below the user's message
            val text = """
                
                ------
                Latvian Verbs: $version
                $android
                $api
                $model
            """.trimIndent()

            // SENDTO with a bare mailto: URI limits handlers to email apps, and the recipient goes
            // through EXTRA_EMAIL.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                putExtra(Intent.EXTRA_SUBJECT, "Feedback for Latvian Verbs")
                putExtra(Intent.EXTRA_TEXT, text)
            }
            // Without an email app nothing can take the intent, and the user is told so.
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, R.string.view_Info_NoEmailApp, Toast.LENGTH_LONG).show()
            }
        })
        Divider()
        InfoItem(stringResource(R.string.view_Info_Rate), false, {
            // Requesting the review flow is asynchronous, so its outcome arrives only through the
            // completion listener below.
            val manager = ReviewManagerFactory.create(context)
            val request = manager.requestReviewFlow()
            // The user is thanked whether or not the in-app review could be shown
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    // Launching the review needs an Activity, so the composition's context is cast
                    // to one here.
                    val flow = manager.launchReviewFlow(context as Activity, reviewInfo)
                    // Completion of the launched flow does not say whether a review was given, so
                    // the thanks appears every time it completes.
                    flow.addOnCompleteListener {
                        Toast.makeText(context, R.string.view_Info_ThankYou, Toast.LENGTH_LONG).show()
                    }
                } else {
                    Toast.makeText(context, R.string.view_Info_ThankYou, Toast.LENGTH_LONG).show()
                }
            }
        })
        // These minimum-height spacers leave room above and below the centred 48dp logo.
        Spacer(modifier = Modifier.defaultMinSize(minHeight = 24.dp))
        Image(
            painter = painterResource(R.drawable.ic_facebook),
            contentDescription = "Facebook logo",
            modifier = Modifier
                .size(48.dp)
                .align(Alignment.CenterHorizontally)
                .clickable {
                    // The URI handler passes the address to whatever app on the device handles web
                    // links.
                    uriHandler.openUri("https://social.example/page/")
                }
        )
        Spacer(modifier = Modifier.defaultMinSize(minHeight = 32.dp))
    }
}

@Preview
@Composable
fun InfoViewPreview() {
    // Previews only the content, without Layout or a view model, passing null for navigation.
    InfoContent(null)
}
