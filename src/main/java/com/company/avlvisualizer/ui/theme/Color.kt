package com.company.avlvisualizer.ui.theme

import androidx.compose.ui.graphics.Color

val DarkGrey = Color(0xFF1E2024)
val Grey = Color(0xFF33363C)
val LightGrey = Color(0xFFD5D8DD)
val LightBlue = Color(0xFF5CC8F5)
val Red = Color(0xFFE5484D)
val darkerRed = Color(0xFF9B1C22)

// The lower-case names are the same colours under the names the tree code uses; on the JVM their
// getters would clash with the capitalised ones, so they get names of their own.
@get:JvmName("greyTwin") val grey = Grey
@get:JvmName("lightGreyTwin") val lightGrey = LightGrey
@get:JvmName("lightBlueTwin") val lightBlue = LightBlue
@get:JvmName("redTwin") val red = Red
