/*
 * Returns a handler that stores each edited text in the input state.
 */
package com.company.avlvisualizer

import androidx.compose.runtime.MutableState

fun ComposableTopBarInputChange(
    inputState: MutableState<String>
): (String) -> Unit {
    return { text ->
        inputState.value = text
    }
}
