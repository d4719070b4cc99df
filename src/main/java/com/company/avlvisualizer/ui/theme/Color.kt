/*
 * The colour constants that the bars, texts, buttons and theme palette share.
 */
package com.company.avlvisualizer.ui.theme

import androidx.compose.ui.graphics.Color

val DarkGrey = Color(0xFF1E2024)
val Grey = Color(0xFF33363C)
val LightGrey = Color(0xFFD5D8DD)
val LightBlue = Color(0xFF5CC8F5)
val Red = Color(0xFFE5484D)
val DarkerRed = Color(0xFF9B1C22)
