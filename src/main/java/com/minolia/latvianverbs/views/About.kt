/*
 * Composable about screen built on the shared Layout scaffold. The top bar shows the localized
 * about title and a back arrow that pops the navigation back stack. The body stacks centered text,
 * two equal columns of value and caption pairs, and a footer line pushed to the bottom.
 */
package com.minolia.latvianverbs.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.minolia.latvianverbs.R
import com.minolia.latvianverbs.models.VerbViewModel
import com.minolia.latvianverbs.ui.components.Layout

/**
 * When no model is passed, viewModel() supplies one scoped to the nearest ViewModelStoreOwner.
 * This screen hands it only to Layout.
 */
@Composable
fun AboutView(
    model: VerbViewModel = viewModel(),
    navController: NavController
) {
    Layout(
        viewModel = model,
        title = { Text(text = stringResource(id = R.string.about)) },
        topBarLeft = {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(
                    Icons.Filled.ArrowBack,
                    contentDescription = "",
                    tint = MaterialTheme.colors.surface
                )
            }
        }
    ) {
        Column {
            Text(text = "logo", textAlign = TextAlign.Center, modifier = Modifier.padding(15.dp).fillMaxWidth())
            Divider()
            Row(modifier = Modifier.padding(15.dp)) {
                // Both columns have weight 1f, so they split the row width equally. The second
                // column aligns its texts to the end edge.
                Column(modifier = Modifier.weight(1f)) {
                    // Typography() builds the default Material typography on each call, so these
                    // texts ignore the app Typography set in MaterialTheme.
                    Text(
                        text = "String value", style = Typography().subtitle1
                    )
                    Text(text = "String key", style = Typography().caption)

                    Spacer(modifier = Modifier.height(10.dp))

                    Text(
                        text = "String value", style = Typography().subtitle1
                    )
                    Text(text = "String key", style = Typography().caption)
                }

                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.End
                ) {
                    Text(
                        text = "String value", style = Typography().subtitle1
                    )
                    Text(text = "String key", style = Typography().caption)

                    Spacer(modifier = Modifier.height(10.dp))

                    Text(
                        text = "String value", style = Typography().subtitle1
                    )
                    Text(text = "String key", style = Typography().caption)
                }
            }

            // The weighted spacer takes the Column's leftover height, which pushes the last text
            // to the bottom when the parent gives a bounded height.
            Spacer(modifier = Modifier.weight(1f))

            Text(text = "String key", textAlign = TextAlign.Center, modifier = Modifier.padding(15.dp).fillMaxWidth())
        }
    }
}
