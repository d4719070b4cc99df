/*
 * Renders a full-width, fixed-height magenta strip holding a balance-type menu and ties its open,
 * close and select events to state the caller owns. The class keeps references to shared
 * MutableState objects, so reading them while composing makes the row redraw when any holder
 * changes them. A selection stores the index, reports the matching balance type, then closes the
 * menu.
 */
package com.company.avlvisualizer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.company.avlvisualizer.domain.BinaryTreeBalanceType

internal class BalanceMenuRow(
    private val itemsBalance: List<BinaryTreeBalanceType>,
    private val onHapticFeedback: () -> Unit,
    private val expandedBalance: MutableState<Boolean>,
    private val expandedColor: MutableState<Boolean>,
    private val selectedIndexBalance: MutableState<Int>,
    private val onBalanceChange: (BinaryTreeBalanceType) -> Unit,
) {
    @Composable
    operator fun invoke(rowScope: RowScope, height: Dp) {
        with(rowScope) {
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
                    .background(Color.Magenta),
                contentAlignment = Alignment.CenterStart
            ) {
                // Reading the values here subscribes this box to recomposition whenever expansion
                // or selection changes.
                val expanded = expandedBalance.value
                val selectedBalanceIndex = selectedIndexBalance.value
                // Keyed on the same instances, the action object survives recompositions and is
                // rebuilt only when a key changes.
                val balanceMenuToggleLambda = remember(onHapticFeedback, expandedBalance, expandedColor) {
                    ExpandBalanceAction(onHapticFeedback, expandedBalance, expandedColor)
                }
                val collapseLambda = remember(expandedBalance) {
                    CollapseBalanceAction(expandedBalance)
                }

                ComposeMenu(
                    itemsBalance,
                    expanded,
                    selectedBalanceIndex,
                    balanceMenuToggleLambda,
                    collapseLambda
                ) { selectedIndex: Int ->
                    onHapticFeedback()
                    selectedIndexBalance.value = selectedIndex
                    // The stored index is read back to pick the type, so it must lie within
                    // itemsBalance: index 2 needs three items.
                    onBalanceChange(itemsBalance[selectedIndexBalance.value])
                    // The menu closes only after the callback has run.
                    expandedBalance.value = false
                }
            }
        }
    }
}
