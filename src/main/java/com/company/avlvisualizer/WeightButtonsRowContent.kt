package com.company.avlvisualizer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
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

/**
 * Two arrow icons that report a step of +1 or -1 to onWeightChange, not a new value; the caller
 * owns the weight and any limits on it.
 */
@Composable
fun WeightButtonsRowContent(
    rowScope: RowScope,
    onWeightChange: (Int) -> Unit,
    onHapticFeedback: () -> Unit,
    height: Dp,
) {

    // Each icon gets weight 0.5, so the two split the row evenly; each requests height * 0.7, e.g.
    // 40.dp gives 28.dp.
    Row(
        modifier = Modifier.fillMaxHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // Icono para incrementar peso (flecha hacia arriba)
        Icon(
            imageVector = Icons.Default.ArrowUpward,
            contentDescription = "Increase",
            modifier = Modifier
                .padding(start = 5.dp)
                .weight(0.5f)
                .size(height * 0.7f)
                .clickable {
                    // Feedback fires on every tap, whether or not the caller applies the step.
                    onHapticFeedback() // Vibración háptica
                    onWeightChange(1) // Incrementa el peso
                },
            tint = LightBlue
        )

        // Icono para disminuir peso (flecha hacia abajo)
        Icon(
            imageVector = Icons.Default.ArrowDownward,
            contentDescription = "Decrease",
            modifier = Modifier
                .weight(0.5f)
                .size(height * 0.7f)
                .clickable {
                    onHapticFeedback() // Vibración háptica
                    onWeightChange(-1) // Disminuye el peso
                },
            tint = LightBlue
        )
    }
}
