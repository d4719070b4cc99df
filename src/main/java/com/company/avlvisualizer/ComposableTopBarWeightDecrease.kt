/*
 * Returns an action passing -100 to onWeightChange, then firing haptic feedback.
 */
package com.company.avlvisualizer

fun ComposableTopBarWeightDecrease(
    onWeightChange: (Int) -> Unit,
    onHapticFeedback: () -> Unit
): () -> Unit {
    return {
        onWeightChange(-100)
        onHapticFeedback()
    }
}
