/*
 * Drawing settings for a rendered tree, with defaults of the first listed theme, fixed sizes and
 * spacing, and light grey text.
 */
package com.company.avlvisualizer.domain

import androidx.compose.ui.graphics.Color
import com.company.avlvisualizer.ui.theme.LightGrey

data class ComposableTreeStyle (
    var theme: ComposableTreeTheme = ComposableTreeTheme.themes[0],
    var nodeSize: Float = 80f,
    var ySpacing: Float = 5f,
    var lineWidth: Float = 60f,
    val textColor: Color = LightGrey
)
