/*
 * Draws a refresh-icon button on a fixed dark grey background and runs the caller's reset callback
 * when it is clicked; only the icon tint can be changed.
 */
package com.company.avlvisualizer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.company.avlvisualizer.ui.theme.DarkGrey
import com.company.avlvisualizer.ui.theme.Red

@Composable
fun ComposableResetButton(
    modifier: Modifier,
    color: Color = Red,
    onReset: () -> Unit
) {
    // The background is fixed here, so the color parameter changes only the icon tint and never
    // the button fill.
    val colors = ButtonDefaults.buttonColors(backgroundColor = DarkGrey)
    // The 1.dp content padding leaves almost the whole button for the icon, which fills all of it,
    // so the button's size is set entirely by the caller's modifier.
    Button(
        colors = colors,
        contentPadding = PaddingValues(1.dp),
        onClick = { onReset() },
        modifier = modifier
    ) {
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = "Reset Tree and Setitngs",
            modifier = Modifier.fillMaxSize(),
            tint = color
        )
    }
}
