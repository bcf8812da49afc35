/*
 * Shows a 56dp full-width search bar with one line of query text. The caller owns the text: it
 * comes in as text, and each edit goes back out through onTextChange, so the field shows only what
 * the caller stores. The field takes focus when it first appears, and the close button empties the
 * query before asking the caller to close.
 */
package com.minolia.latvianverbs.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun SearchAppBar(
    text: String,
    onTextChange: (String) -> Unit,
    onCloseClick: () -> Unit
) {
    // DisposableEffect runs after the composition is applied, and by then the TextField has
    // attached this requester through its focusRequester modifier.
    val focusRequester = FocusRequester()
    // Keyed on Unit, so focus is requested once when the bar enters composition, not on every
    // keystroke. The empty onDispose block is required by the DisposableEffect API and releases
    // nothing.
    DisposableEffect(Unit) {
        focusRequester.requestFocus()
        onDispose {  }
    }

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
    ) {
        // The transparent background and indicator colors let the Surface show through and hide
        // the underline in every state. ImeAction.Search puts a search key on the keyboard.
        TextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            textStyle = MaterialTheme.typography.subtitle1,
            placeholder = {
                Text(
                    text = "Search",
                    modifier = Modifier.alpha(ContentAlpha.medium),
                    color = Color.White
                )
            },
            leadingIcon = {
                IconButton(
                    onClick = {},
                    modifier = Modifier.alpha(ContentAlpha.medium)
                ) {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = VerbContentDescription.SearchIcon,
                        tint = Color.White
                    )
                }
            },
            trailingIcon = {
                IconButton(
                    onClick = {
                        onTextChange("")
                        onCloseClick()
                    }
                ) {
                    // Clicking this icon calls onTextChange with an empty string before
                    // onCloseClick, so the caller already holds an empty query when it hides the
                    // bar.
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = VerbContentDescription.CloseIcon,
                        tint = Color.White
                    )
                }
            },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Search
            ),
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
    }
}

/**
 * The text is empty, so the white "Search" placeholder shows. The callbacks do nothing, so typing
 * in the preview changes nothing.
 */
@Preview
@Composable
fun SearchAppBarPreview() {
    SearchAppBar(
        text = "",
        onTextChange = { },
        onCloseClick = { }
    )
}
