/*
 * Returns an action that only calls the given haptic callback.
 */
package com.company.avlvisualizer

fun ComposableTopBarHapticOnly(
    onHapticFeedback: () -> Unit
): () -> Unit {
    return {
        onHapticFeedback()
    }
}
