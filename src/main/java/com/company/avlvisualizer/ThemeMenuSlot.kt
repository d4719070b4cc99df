package com.company.avlvisualizer

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.company.avlvisualizer.domain.ComposableTreeTheme

/**
 * Color and balance menus share caller-owned state; opening this menu closes the balance view. An
 * index outside itemsColors would throw in onItemClick.
 */
@Composable
fun ThemeMenuSlot(
    rowScope: RowScope,
    itemsColors: List<ComposableTreeTheme>,
    height: Dp,
    onHapticFeedback: () -> Unit,
    expandedColorState: MutableState<Boolean>,
    expandedBalanceState: MutableState<Boolean>,
    selectedIndexColorState: MutableState<Int>,
    onThemeChange: (ComposableTreeTheme) -> Unit,
) {

    // The box takes the given height, and the menu anchor sits vertically centered at the
    // start edge.
    BoxWithConstraints(
        modifier = Modifier.height(height),
        contentAlignment = Alignment.CenterStart
    ) {

        // Menú desplegable para seleccionar la paleta
        ComposeMenu(
            menuItems = itemsColors,  // Lista de opciones de paletas
            menuExpandedState = expandedColorState.value,  // Si el menú está expandido o no
            selectedIndex = selectedIndexColorState.value,  // Índice del elemento seleccionado
            updateMenuExpandStatus = {
                onHapticFeedback()
                expandedColorState.value = true
                expandedBalanceState.value = false
            },  // Abre el menú de colores y cierra el de balance
            onDismissMenuView = { expandedColorState.value = false },  // Cierre del menú
            onMenuItemclick = { index ->
                onHapticFeedback()
                selectedIndexColorState.value = index  // Actualiza el índice seleccionado
                onThemeChange(itemsColors[selectedIndexColorState.value])  // Llama a la función para cambiar los colores del árbol
                expandedColorState.value = false  // Cierra el menú
            }
        )
    }
}
