/*
 * Wraps content in MaterialTheme with one fixed dark palette made from the app's colours, so
 * Material components read their primary, surface and on-colours from it, whatever the device
 * setting.
 */
package com.company.avlvisualizer.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable

// onSurface is dark so that the snackbar, drawn in it over the surface, keeps its light text readable.
private val ColorPalette = darkColors(
    primary = LightBlue,
    primaryVariant = DarkGrey,
    secondary = LightBlue,
    background = Grey,
    surface = Grey,
    error = Red,
    onPrimary = DarkGrey,
    onSecondary = DarkGrey,
    onBackground = LightGrey,
    onSurface = DarkGrey
)

@Composable
fun AVLVisualizerTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = ColorPalette, content = content)
}
