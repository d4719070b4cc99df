/*
 * Draws the strip along the foot of the screen with a delete button on the left and a reset button
 * on the right. The caller owns the selection and passes it in as selectedIndex. The bar holds no
 * state and only reports taps through onDelete and onDeselect, so its label and enabled state
 * change on the next recomposition after the caller's selection changes.
 */
package com.company.avlvisualizer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.company.avlvisualizer.ui.theme.DarkGrey
import com.company.avlvisualizer.ui.theme.Grey
import com.company.avlvisualizer.ui.theme.Red
import com.company.avlvisualizer.ui.theme.Roboto

/**
 * Shown while the tree has nodes. selectedIndex is the selected node's value, -1 for none; the
 * delete button only works while a node is selected.
 */
@Composable
fun ComposableBottomBar(
    selectedIndex: Int,
    onDeselect: () -> Unit,
    onDelete: () -> Unit
) {
    // The shadow and background come before the padding in the modifier chain, so the painted
    // strip covers the full 55 dp while the buttons sit inside the padded area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(55.dp)
            .shadow(3.dp)
            .background(DarkGrey)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Button(
            onClick = onDelete,
            enabled = selectedIndex != -1,
            colors = ButtonDefaults.buttonColors(backgroundColor = Red, disabledBackgroundColor = Grey)
        ) {
            Text(
                text = if (selectedIndex != -1) "Delete $selectedIndex" else "Delete",
                color = Color.White,
                fontSize = 18.sp,
                fontFamily = Roboto
            )
        }
        // 45 dp is the bar's inner height, 55 dp less the 5 dp padding at top and bottom, so the
        // reset button fills it.
        ComposableResetButton(modifier = Modifier.size(45.dp), onReset = onDeselect)
    }
}
