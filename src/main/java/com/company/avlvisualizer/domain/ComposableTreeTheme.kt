/*
 * Holds the node, line and selected-node colors for drawing a tree, plus optional drawable ids,
 * and draws a small preview for a dropdown. The companion builds a fresh list of six preset themes
 * on every access, and only the last one carries images. Thumbnail stacks a 25dp square in the
 * line color with the image, when an id is set, drawn over its top-left corner.
 */
package com.company.avlvisualizer.domain

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.company.avlvisualizer.R
import com.company.avlvisualizer.ui.theme.DarkerRed
import com.company.avlvisualizer.ui.theme.Grey
import com.company.avlvisualizer.ui.theme.LightBlue
import com.company.avlvisualizer.ui.theme.Red

data class ComposableTreeTheme(
    val nodeColor: Color,
    val lineColor: Color,
    val selectedNodeColor: Color,
    val imageId: Int = -1,
    val selectedImageId: Int = -1
) : Dropdownable {
    @Composable
    override fun Thumbnail() {
        Box(
            modifier = Modifier.shadow(3.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Serves only as a colored 25dp square: zero font size and text in the background
            // color keep the letter from showing.
            Text(
                text = "C",
                modifier = Modifier
                    .width(25.dp)
                    .height(25.dp)
                    .background(lineColor),
                fontSize = 0.sp,
                color = lineColor
            )
            if (imageId != -1) {
                val image = ImageBitmap.imageResource(id = imageId)
                // Width over height, e.g. a 200x100 bitmap gives 2.0 and is drawn 25dp by 12.5dp.
                val ratio = image.width.toFloat() / image.height
                Canvas(modifier = Modifier
                    .width(25.dp)
                    .height(25.dp)) {
                    // Fits the bitmap inside the square and keeps its aspect: a tall image has its
                    // width scaled down by the ratio, and a wide one has its height divided by it.
                    // For example, ratio 0.5 at 2px per dp gives 50*0.5 = 25px wide and 50px high.
                    drawImage(image, dstSize = IntSize((25.dp.toPx() * minOf(ratio, 1f)).toInt(), (25.dp.toPx() / maxOf(ratio, 1f)).toInt()))
                }
            }
        }

    }


    companion object {
        /**
         * A getter and not a stored value, so each read builds new theme instances.
         */
        val themes
            get() = listOf(
                ComposableTreeTheme(Color(16, 90, 201), LightBlue, Color(180, 104, 5)),
                ComposableTreeTheme(Color(17, 135, 8), Color(36, 173, 26), Color(137, 0, 180)),
                ComposableTreeTheme(DarkerRed, Red, Color(30, 122, 11)),
                ComposableTreeTheme(Color(237, 157, 7), Color(232, 179, 21), Color(126, 4, 128)),
                ComposableTreeTheme(
                    Color(221, 36, 144),
                    Color(251, 62, 173),
                    Color(11, 143, 154)
                ),
                ComposableTreeTheme(
                    Grey,
                    Color(22, 77, 16),
                    Color(11, 143, 154),
                    R.drawable.peach,
                    R.drawable.eggplant
                )

            )
    }
}
