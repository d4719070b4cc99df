package com.company.avlvisualizer

import androidx.compose.runtime.MutableState

/**
 * Closes balance only; the color menu state stays as it was, and there is no haptic feedback.
 */
class CollapseBalanceAction(
    private val expandedBalanceState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expandedBalanceState.value = false  // Cierra la vista expandida del balance
    }
}
