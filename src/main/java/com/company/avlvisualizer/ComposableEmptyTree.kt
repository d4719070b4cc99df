/*
 * Puts a centred hint in the tree area when there is nothing to draw, using the caller's
 * BoxWithConstraints scope for placement.
 */
package com.company.avlvisualizer

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.company.avlvisualizer.ui.theme.LightGrey
import com.company.avlvisualizer.ui.theme.Roboto

/**
 * Shown in place of the tree while it has no nodes.
 */
@Composable
fun ComposableEmptyTree(scope: BoxWithConstraintsScope) {
    // Modifier.align exists only inside a box scope, so the text has to be built within the
    // caller's scope.
    with(scope) {
        Text(
            text = "Insert a number or tap Random to start",
            modifier = Modifier.align(Alignment.Center),
            color = LightGrey,
            fontSize = 20.sp,
            fontFamily = Roboto,
            textAlign = TextAlign.Center
        )
    }
}
