/*
 * Roboto turns the app's single bundled font resource into a FontFamily.
 */
package com.company.avlvisualizer.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.company.avlvisualizer.R

val Roboto = FontFamily(Font(R.font.roboto))
