/*
 * Draws a binary tree on a canvas that can be zoomed and panned, and lets the user select a node
 * by tapping it. Each node's position comes only from its path of LEFT and RIGHT steps from the
 * root. Drawing happens in three passes: edges first, then node circles or images, then value
 * labels. Each draw also records node positions in nodePosInfo, and the tap handler hit-tests
 * against them. Pinch and pan gestures update scale and offset, which graphicsLayer applies to the
 * whole canvas.
 */
package com.company.avlvisualizer

import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.company.avlvisualizer.domain.BinaryNodeChildType
import com.company.avlvisualizer.domain.ComposableTreeStyle
import com.company.avlvisualizer.domain.NodeComposableData
import com.company.avlvisualizer.ui.theme.DarkGrey
import kotlin.math.pow
import kotlin.math.sqrt

@Composable
fun ComposableTree(
    data: List<NodeComposableData>,
    modifier: Modifier = Modifier,
    drawPicture: Boolean = false,
    style: ComposableTreeStyle = ComposableTreeStyle(),
    onNodeSelect: (Int?) -> Unit
) {
    // offset is kept in unscaled canvas units and is multiplied by scale wherever it is used; a
    // selectedValue of -1 means no node is selected.
    var scale by remember { mutableStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    var selectedValue by remember { mutableStateOf(-1) }
    // Written only by the draw pass and read by the tap handler, so a tap always tests against the
    // positions from the most recent frame.
    var nodePosInfo by remember { mutableStateOf(mutableStateListOf<Pair<Offset, NodeComposableData>>()) }

    // An image is loaded only when its theme id is not -1; otherwise it stays null and circles are
    // drawn instead.
    var nodeImage: ImageBitmap? = null
    var selectedNodeImage: ImageBitmap?
    if (style.theme.imageId != -1) nodeImage = ImageBitmap.imageResource(style.theme.imageId)
    selectedNodeImage =
        if (style.theme.selectedImageId != -1) ImageBitmap.imageResource(style.theme.selectedImageId) else null


    BoxWithConstraints(modifier.fillMaxSize()) {
        // Computed once from the first constraints, because remember has no keys, so a later
        // resize does not move the tree.
        var center by remember {
            mutableStateOf(
                Offset(
                    constraints.maxWidth / 2f,
                    constraints.maxHeight / 2f
                )
            )
        }
        Canvas(
            modifier = modifier
                .width(constraints.maxWidth.dp)
                .height(constraints.maxHeight.dp)
                .pointerInput(Unit) {
                    // Screen point = canvasPos*scale - offset*scale, so the tap is compared in
                    // scaled space as tap + offset*scale. The center subtraction and re-addition
                    // cancel each other. The hit radius is 2*nodeSize*scale in screen pixels, for
                    // example 60 px when nodeSize is 20 and scale is 1.5.
                    detectTapGestures(
                        onTap = { tapOffset: Offset ->
                            val tapFromCenter = Offset(tapOffset.x - center.x, tapOffset.y - center.y)
                            val zoomedTap = Offset(
                                tapFromCenter.x + center.x + offset.x * scale,
                                tapFromCenter.y + center.y + offset.y * scale
                            )
                            for ((nodePos, node) in nodePosInfo) {
                                val zoomedNodePos = Offset(nodePos.x * scale, nodePos.y * scale)
                                if (sqrt((zoomedTap.x - zoomedNodePos.x).pow(2) + (zoomedTap.y - zoomedNodePos.y).pow(2)) <=
                                    2 * (style.nodeSize * scale)
                                ) {
                                    onNodeSelect(node.value)
                                    selectedValue = node.value
                                    return@detectTapGestures
                                }
                            }
                            onNodeSelect(null)
                            selectedValue = -1
                        }

                    )
                }
                .pointerInput(Unit) {
                    // Zooms about the gesture centroid. The canvas point under the centroid is
                    // offset + centroid/old before the gesture and offset' + centroid/scale after
                    // it. The formula keeps that point fixed, apart from the pan, which is divided
                    // by the old scale.
                    detectTransformGestures { centroid, pan, zoom, _ ->
                        val old = scale
                        scale *= zoom
                        offset = (offset + centroid / old) - (centroid / scale + pan / old)
                    }
                }
                .graphicsLayer {
                    // With the transform origin at the top-left, a point p lands at p*scale -
                    // offset*scale, which the tap handler inverts.
                    translationX = -offset.x * scale
                    translationY = -offset.y * scale
                    scaleX = scale
                    scaleY = scale
                    transformOrigin = TransformOrigin(0f,0f)
                }
        ) {
            // Cleared each frame so the list mirrors the current data rather than growing across
            // redraws.
            nodePosInfo.clear()
            // data must be non-empty, and entry 0 is treated as the root; its height sets how wide
            // the first split is.
            val maxHeight = data[0].height
            val nodeSz = style.nodeSize
            val lineWidth = style.lineWidth

            // Edges are drawn in this loop, before any node, so the nodes cover the line ends.
            for (i in data.indices) {
                var offset = Offset(0f, 0f)
                var prevOffset = Offset(0f, 0f)
                val node = data[i]
                var offsetLevel = maxHeight
                for (p in node.path) {
                    // prevOffset ends up as the offset before the last step, which is the parent's
                    // position; for the root, whose path is empty, both stay zero.
                    prevOffset = offset
                    when (p) {
                        // The horizontal step is (0.2*nodeSz + 80)*0.05*2^(level+4). With nodeSz
                        // 20 and maxHeight 3, the first step is 4.2*128 = 537.6 and the next is
                        // 268.8, halving at each level.
                        BinaryNodeChildType.LEFT -> offset =
                            Offset(
                                offset.x - (0.2f * nodeSz + 80) * 0.05f * 2.0f.pow(
                                    offsetLevel + 4
                                ), offset.y
                            )

                        BinaryNodeChildType.RIGHT -> offset =
                            Offset(
                                offset.x + (0.2f * nodeSz + 80) * 0.05f * 2.0f.pow(
                                    offsetLevel + 4
                                ), offset.y
                            )

                        else -> {}
                    }
                    // The level drops and the y value grows on every step, even for a path entry
                    // that is neither LEFT nor RIGHT.
                    offsetLevel -= 1
                    offset = Offset(offset.x, offset.y + style.ySpacing * 100)

                }
                val nodePos = Offset(center.x + offset.x, center.y + offset.y)
                val parentPos = Offset(center.x + prevOffset.x, center.y + prevOffset.y)
                nodePosInfo.add(nodePos to node)
                // Index 0 is the root and has no parent to connect to.
                if (i != 0) {
                    drawLine(
                        color = style.theme.lineColor,
                        start = parentPos,
                        end = nodePos,
                        strokeWidth = lineWidth
                    )
                }
            }
            // Tracks whether selectedValue still matches a drawn node, for example after that
            // value has left the data.
            var hasSelected = false
            for ((offset, node) in nodePosInfo) {
                val isSelectedNode = node.value == selectedValue
                if (isSelectedNode) hasSelected = true

                // node image, doubled in size when selected
                if (drawPicture && nodeImage != null && selectedNodeImage != null) {
                    // The image is a square of side 4*nodeSz centered on the node, doubled when
                    // selected. With nodeSz 20, that is 80x80 at (x-40, y-40), or 160x160 at
                    // (x-80, y-80).
                    val selNodeImage = if (isSelectedNode) selectedNodeImage else nodeImage
                    selNodeImage.let {
                        drawImage(
                            it,
                            dstOffset = IntOffset(
                                offset.x.toInt() - (2 * nodeSz).toInt() - (if (isSelectedNode) (2 * nodeSz).toInt() else 0),
                                offset.y.toInt() - (2 * nodeSz).toInt() - (if (isSelectedNode) (2 * nodeSz).toInt() else 0)
                            ),
                            dstSize = IntSize(
                                (4 * nodeSz).toInt() * (if (isSelectedNode) 2 else 1),
                                (4 * nodeSz).toInt() * (if (isSelectedNode) 2 else 1)
                            )
                        )
                    }
                } else {
                    // A larger circle in the line color behind the 1.3*nodeSz fill shows as a ring
                    // around the selected node.
                    if (isSelectedNode) {
                        drawCircle(
                            style.theme.lineColor,
                            nodeSz * 1.7f,
                            offset
                        )
                    }
                    drawCircle(
                        if (isSelectedNode) style.theme.selectedNodeColor
                        else style.theme.nodeColor,
                        if (isSelectedNode) 1.3f * nodeSz else nodeSz,
                        offset
                    )
                }

                // draw text path
                val path = Path().apply {
                    // The label follows a quadratic curve from x-4n to x+4n at baseline y+0.4n,
                    // with its control point at (x, y-1.6n). Center alignment puts the text at the
                    // middle of the arc, and the nodeSz argument offsets it from the curve.
                    moveTo(offset.x - 4 * nodeSz, offset.y + 0.4f * nodeSz)
                    quadTo(
                        offset.x - 4 * nodeSz + nodeSz * 4,
                        offset.y + 0.4f * nodeSz - nodeSz * 2,
                        offset.x - 4 * nodeSz + nodeSz * 8,
                        offset.y + 0.4f * nodeSz + 0.0f
                    )
                }
                // The text is drawn twice on the same path: first as a dark stroke 12 px wide,
                // then in white on top, giving an outlined label.
                drawIntoCanvas {
                    it.nativeCanvas.drawTextOnPath(
                        node.value.toString(),
                        path,
                        0f,
                        nodeSz,
                        Paint().apply {
                            textAlign = Paint.Align.CENTER
                            textSize = if (isSelectedNode) 1.4f * nodeSz else 1.15f * nodeSz
                            this.style = Paint.Style.STROKE
                            strokeJoin = Paint.Join.ROUND
                            strokeMiter = 10f
                            strokeWidth = 12f
                            color = DarkGrey.toArgb()
                            typeface = Typeface.create("Arial", Typeface.BOLD)
                        }
                    )
                    it.nativeCanvas.drawTextOnPath(
                        node.value.toString(),
                        path,
                        0f,
                        nodeSz,
                        Paint().apply {
                            textAlign = Paint.Align.CENTER
                            textSize = if (isSelectedNode) 1.4f * nodeSz else 1.15f * nodeSz
                            color = Color.White.toArgb()
                            typeface = Typeface.create("Arial", Typeface.BOLD)
                        }
                    )
                }
            }
            // Clears the selection when the selected value no longer matches any drawn node.
            if (!hasSelected) selectedValue = -1
        }
    }
}
