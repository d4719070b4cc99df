package com.company.avlvisualizer

/**
 * Preconfigured top-bar action callbacks (one/ten/haptic/input/submit/weight) and spacing icon row.
 * Wires repetitive onRandomNumber(1)/(10), haptic, weight, and input-state logic.
 */

fun ComposableTopBarRandomOne(
    onHapticFeedback: () -> Unit,
    onRandomNumber: (Int) -> Unit
): () -> Unit {
    // Returns a new lambda that gives haptic feedback first, then passes 1.
    return {
        onHapticFeedback()
        onRandomNumber(1)
    }
}
