/*
 * Items listed in a dropdown; by default the thumbnail shows the item's toString() in white.
 */
package com.company.avlvisualizer.domain

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

interface Dropdownable {
    @Composable
    fun Thumbnail() {
        Text(text = toString(), color= Color.White)
    }
}
