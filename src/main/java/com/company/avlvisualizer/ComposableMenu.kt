/*
 * Draws a stateless dropdown selector: a grey header row shows the selected item's thumbnail
 * beside an arrow, and tapping the box calls updateMenuExpandStatus. The caller owns both
 * expansion and selection, so nothing changes on screen until it passes new menuExpandedState or
 * selectedIndex values back in. While expanded, DropdownMenu lists every item's thumbnail, reports
 * a tap by index through onMenuItemclick and reports a dismissal through onDismissMenuView.
 */
package com.company.avlvisualizer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.company.avlvisualizer.domain.Dropdownable
import com.company.avlvisualizer.ui.theme.Grey
import com.company.avlvisualizer.ui.theme.LightBlue

/**
 * selectedIndex must lie in 0 until menuItems.size, because the header reads
 * menuItems[selectedIndex] directly; an empty list or an out-of-range index throws.
 */
@Composable
fun  ComposeMenu(menuItems: List<Dropdownable>,
                 menuExpandedState: Boolean,
                 selectedIndex: Int,
                 updateMenuExpandStatus: () -> Unit,
                 onDismissMenuView: () -> Unit,
                 onMenuItemclick: (Int) -> Unit){

    // The click handler covers the whole box, so a tap on either the thumbnail or the arrow
    // toggles the menu.
    Box(
        Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.TopStart)
            .clickable(onClick = updateMenuExpandStatus)
            .shadow(5.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // SpaceBetween keeps the thumbnail at the left edge and the arrow at the right, whatever
        // width the thumbnail takes.
        Row (
            modifier = Modifier.fillMaxSize().background(Grey)
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            menuItems[selectedIndex].Thumbnail()
            // The arrow is flipped vertically while the menu is expanded
            Icon(imageVector = Icons.Default.ArrowDropDown, contentDescription = "Open or close the dropdown",
                modifier = Modifier.size(30.dp).scale(1f, if(menuExpandedState) -1f else 1f),
                LightBlue
            )
        }
        // The menu anchors to the enclosing Box with no offset; a tap outside it or a back press
        // triggers onDismissMenuView.
        DropdownMenu(
            expanded = menuExpandedState,
            onDismissMenuView,
            modifier = Modifier
                .clip(CutCornerShape(10.dp)),
            DpOffset.Zero
        ) {
            // Each entry passes its position in menuItems, so tapping the third item calls
            // onMenuItemclick(2).
            menuItems.forEachIndexed { index, dropdownable ->
                DropdownMenuItem(
                    onClick = { onMenuItemclick(index) },
                    modifier = Modifier.clip(RectangleShape)
                ){
                    dropdownable.Thumbnail()
                }
            }
        }
    }

}
