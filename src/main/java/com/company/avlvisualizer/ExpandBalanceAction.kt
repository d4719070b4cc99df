package com.company.avlvisualizer

import androidx.compose.runtime.MutableState

/**
 * Counterpart of the color menu's open handler: showing balance always closes the color menu.
 */
class ExpandBalanceAction(
    private val onHapticFeedback: () -> Unit,
    private val expandedBalanceState: MutableState<Boolean>,
    private val expandedColorState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onHapticFeedback()
        expandedBalanceState.value = true  // Expande la vista de balance
        expandedColorState.value = false  // Cierra el menú de colores
    }
}
