/*
 * Lays out a centered header row with an optional tinted icon, an optional title, a thin vertical
 * divider and then caller-supplied content. BoxWithConstraints measures the available height
 * first. That height sets the icon's size and is also handed to the content lambda, so callers can
 * scale their own items to match.
 */
package com.company.avlvisualizer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.company.avlvisualizer.ui.theme.LightGrey
import com.company.avlvisualizer.ui.theme.Roboto

@Composable
fun ComposableIconTitle(
    icon: ImageVector?,
    title: String?,
    content: @Composable  RowScope.(maxHeight: Dp) -> Unit,
) {
    BoxWithConstraints() {
        // The icon takes 70% of the box's max height, so a 50.dp-tall box gives a 35.dp icon.
        val modifier = Modifier.size(maxHeight * 0.7f)
        Row(
            Modifier.fillMaxWidth().padding(5.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // When icon and title are both null, the row starts directly with the divider. The
            // title also serves as the icon's content description.
            if (icon != null) {
                Icon(icon, title, modifier, tint = LightGrey)
            }
            if (title != null) {
                Text(
                    text = title,
                    color = LightGrey,
                    fontSize = 22.sp,
                    fontFamily = Roboto
                )
            }
            // A 5.dp gap, then a 2.dp-wide bar as tall as the row.
            Spacer(
                Modifier.padding(start = 5.dp).width(2.dp).fillMaxHeight().background(LightGrey)
            )
            // This passes the outer box's max height, the same value the icon is sized from.
            content(this@BoxWithConstraints.maxHeight)
        }
    }
}
