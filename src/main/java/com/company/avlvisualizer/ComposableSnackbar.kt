/*
 * Wraps a SnackbarHost for the given state in a full-width dark grey bar with a shadow. The
 * state's show calls decide when messages appear; each message is drawn with the shared error
 * layout.
 */
package com.company.avlvisualizer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.company.avlvisualizer.ui.theme.DarkGrey

@Composable
fun ComposableSnackbar(
    snackbarHostState : SnackbarHostState,
    modifier: Modifier = Modifier
) {

    // The caller's modifier is applied first, then the fixed width, background and shadow.
    // wrapContentHeight with Bottom alignment keeps the bar only as tall as its content, at the
    // bottom of any taller space.
    SnackbarHost(
        hostState = snackbarHostState,
        modifier= modifier
            .fillMaxWidth()
            .background(DarkGrey)
            .shadow(5.dp)
            .wrapContentHeight(Alignment.Bottom),
        snackbar = ComposableSingletonsComposableSnackbarKt.errorSnackbar
    )

}
