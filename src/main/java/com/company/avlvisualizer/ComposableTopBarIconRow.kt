/*
 * Builds the spacing control for a top-bar slot: an up and a down arrow icon, each reporting a
 * fixed spacing delta and then firing haptic feedback, so the spacing change always happens before
 * the feedback. The returned lambda has a RowScope receiver, so it is meant to be invoked as row
 * content.
 */
package com.company.avlvisualizer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.company.avlvisualizer.ui.theme.LightBlue

fun ComposableTopBarIconRow(
    onSpacingChange: (Int) -> Unit,
    onHapticFeedback: () -> Unit
): @Composable RowScope.(Dp) -> Unit {
    // The Dp argument is the slot height, which sets icon size: each icon is 70% of it, e.g. 20.dp
    // gives 14.dp.
    return { height ->
        Row(
            modifier = Modifier.fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The up arrow sends +10. The 5.dp start padding keeps it off the slot edge, and
            // weight 0.5 splits the inner row evenly with the down arrow.
            Icon(
                Icons.Default.ArrowUpward,
                contentDescription = "Increase",
                modifier = Modifier
                    .padding(start = 5.dp)
                    .weight(0.5f)
                    .size(height * 0.7f)
                    .clickable { onSpacingChange(10); onHapticFeedback() },
                tint = LightBlue
            )
            // The down arrow mirrors the up arrow with -10 and no start padding.
            Icon(
                Icons.Default.ArrowDownward,
                contentDescription = "Decrease",
                modifier = Modifier
                    .weight(0.5f)
                    .size(height * 0.7f)
                    .clickable { onSpacingChange(-10); onHapticFeedback() },
                tint = LightBlue
            )
        }
    }
}
