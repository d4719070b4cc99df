/*
 * Holds the fixed label and placeholder texts for a number input field, defined once as shared
 * composable lambdas.
 */
package com.company.avlvisualizer

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.company.avlvisualizer.ui.theme.LightGrey

object ComposableSingletonsComposableTopBarKt {
    internal val inputLabel: @Composable ()-> Unit = { Text(text = "Insert Number", color = LightGrey) }
    /**
     * This is only hint text; nothing here checks or limits the typed value.
     */
    internal val inputPlaceholder: @Composable ()-> Unit = { Text(text = "(0 - 999)", color = Color.White) }
}
