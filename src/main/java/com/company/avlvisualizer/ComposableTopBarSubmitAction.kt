/*
 * Builds the keyboard submit handler: clear focus, pass the current text to onInsert, empty the
 * field, then fire haptics. The text must be read before it is reset.
 */
package com.company.avlvisualizer

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

fun ComposableTopBarSubmitAction(
    focusManager: FocusManager,
    onInsert: (String) -> Unit,
    onHapticFeedback: () -> Unit,
    inputState: MutableState<String>
): (KeyboardActionScope) -> Unit {
    return {
        focusManager.clearFocus()
        onInsert(inputState.value)
        inputState.value = ""
        onHapticFeedback()
    }
}
