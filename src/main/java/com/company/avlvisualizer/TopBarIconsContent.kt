/*
 * Lays out a top bar as four 50 dp tall boxes in call order: spacing, line weight and theme icon
 * slots, each 120 dp wide, then a titled "Balance" slot whose width comes from maxWidth. The class
 * only holds the callbacks and MutableState objects handed to it, and invoke forwards them
 * unchanged to the slot composables. The theme and balance menus both receive expandedColor and
 * expandedBalance, so each menu can read and set the other's open flag.
 */
package com.company.avlvisualizer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Brush
import androidx.compose.material.icons.filled.Expand
import androidx.compose.material.icons.filled.LineWeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.company.avlvisualizer.domain.BinaryTreeBalanceType
import com.company.avlvisualizer.domain.ComposableTreeTheme

/**
 * The MutableState fields are shared with the caller, so changes made inside the menus are seen
 * wherever else those same state objects are read.
 */
class TopBarIconsContent(
    private var maxWidth: Float,
    private var onSpacingChange: (Int) -> Unit,
    private var onHapticFeedback: () -> Unit,
    private var onWeightChange: (Int) -> Unit,
    private var itemsColors: List<ComposableTreeTheme>,
    private var expandedColor: MutableState<Boolean>,
    private var expandedBalance: MutableState<Boolean>,
    private var selectedIndexColor: MutableState<Int>,
    private var onThemeChange: (ComposableTreeTheme) -> Unit,
    private var itemsBalance: List<BinaryTreeBalanceType>,
    private var selectedIndexBalance: MutableState<Int>,
    private var onBalanceChange: (BinaryTreeBalanceType) -> Unit,
) {

    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .width(120.dp)
                .height(50.dp),
            contentAlignment = Alignment.Center
        ) {
            ComposableIconTitle(
                icon = Icons.Default.Expand,
                title = null,
                content = ComposableTopBarIconRow(onSpacingChange, onHapticFeedback)
            )

        }

        Box(
            modifier = Modifier
                .width(120.dp)
                .height(50.dp),
            contentAlignment = Alignment.Center
        ) {
            ComposableIconTitle(
                icon = Icons.Default.LineWeight,
                title = null,
                content = { WeightButtonsRowContent(this, onWeightChange, onHapticFeedback, it) }
            )

        }

        Box(
            modifier = Modifier
                .width(120.dp)
                .height(50.dp),
            contentAlignment = Alignment.Center
        ) {
            ComposableIconTitle(
                icon = Icons.Default.Brush,
                title = null,
                content = {
                    ThemeMenuSlot(
                        this,
                        itemsColors,
                        it,
                        onHapticFeedback,
                        expandedColor,
                        expandedBalance,
                        selectedIndexColor,
                        onThemeChange
                    )
                }
            )

        }

        // Remaining width after the three fixed boxes; falls back to the full width when too narrow
        val remainingWidth = maxWidth - 360 - 1
        // maxWidth is taken as dp, and 360 is the three 120 dp boxes. With maxWidth 700,
        // remainingWidth is 339, which is at least 230, so it is used. With maxWidth 500,
        // remainingWidth is 139, so the box takes the full 500.
        val width = if (remainingWidth < 230)
            maxWidth else remainingWidth


        Box(
            modifier = Modifier
                .width(width.dp)
                .height(50.dp),
            contentAlignment = Alignment.Center
        ) {
            ComposableIconTitle(
                icon = null,
                title = "Balance",
                content = {
                    BalanceMenuRow(
                        itemsBalance,
                        onHapticFeedback,
                        expandedBalance,
                        expandedColor,
                        selectedIndexBalance,
                        onBalanceChange
                    )(this, it)
                }
            )

        }
    }
}
