/*
 * Returns an action that fires haptic feedback, then calls onRandomNumber(10).
 */
package com.company.avlvisualizer

fun ComposableTopBarRandomTen(
    onHapticFeedback: () -> Unit,
    onRandomNumber: (Int) -> Unit
): () -> Unit {
    return {
        onHapticFeedback()
        onRandomNumber(10)
    }
}
