/*
 * Builds the visualizer's top bar as a Compose UI. An upper row holds a "Random" box with buttons
 * that ask for 1 or 10 random values, next to a numeric text field for typed input. Below it sits
 * a wrapping row of further controls. Every user action leaves through the callbacks the caller
 * passes in. The bar keeps only UI state (the typed text, two expanded flags and two selected
 * indexes) in remembered state, which is handed as MutableState objects to the submit action and
 * to TopBarIconsContent so they can read and change it.
 */
package com.company.avlvisualizer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.company.avlvisualizer.domain.BinaryTreeBalanceType
import com.company.avlvisualizer.domain.ComposableTreeTheme
import com.company.avlvisualizer.ui.theme.DarkGrey
import com.company.avlvisualizer.ui.theme.Grey
import com.company.avlvisualizer.ui.theme.LightBlue
import com.company.avlvisualizer.ui.theme.LightGrey
import com.company.avlvisualizer.ui.theme.Roboto
import com.google.accompanist.flowlayout.FlowRow

/**
 * Each click handler here calls onHapticFeedback before its own callback, so the feedback comes
 * before the action it belongs to.
 */
@ExperimentalUnitApi
@Composable
fun ComposableTopBar(
    onSpacingChange: (Int) -> Unit,
    onWeightChange: (Int) -> Unit,
    onBalanceChange: (BinaryTreeBalanceType) -> Unit,
    onThemeChange: (ComposableTreeTheme) -> Unit,
    onRandomNumber: (Int) -> Unit,
    onInsert: (String) -> Unit,
    onHapticFeedback: () -> Unit,
) {

    // The focus manager is read here, during composition, because a composition local cannot be
    // read inside the keyboard action lambda. It is then passed to ComposableTopBarSubmitAction.
    val focusManager = LocalFocusManager.current
    // The MutableState itself, not its string, is handed to the submit action, so the action sees
    // the text as it is when Done is pressed rather than as it was at composition time. It starts
    // as an empty string.
    val inputStr = remember { mutableStateOf("") }
    // Both expanded flags start false and are passed down as MutableState, so TopBarIconsContent
    // can flip them and trigger recomposition here.
    val expandedColor = remember { mutableStateOf(false) }
    val expandedBalance = remember { mutableStateOf(false) }
    // These lists are read again on every recomposition rather than remembered.
    val balanceTypes = BinaryTreeBalanceType.balanceTypes
    val themes = ComposableTreeTheme.themes
    // Both selections start at index 0 of the lists passed alongside them to TopBarIconsContent.
    val selectedIndexColor = remember { mutableStateOf(0) }
    val selectedIndexBalance = remember { mutableStateOf(0) }

    // BoxWithConstraints is used so its maxWidth can be passed to TopBarIconsContent below.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(3.dp)
            .background(color = DarkGrey)
            .padding(bottom = 5.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The fixed 75dp height is what the fillMaxHeight children below fill.
            Row(
                modifier = Modifier
                    .height(75.dp)
                    .padding(bottom = 5.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Padding comes after background in the chain, so the grey also covers the 10dp
                // padding area.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .shadow(5.dp)
                        .background(color = Grey)
                        .padding(10.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(start = 5.dp, top = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = "Random",
                            fontSize = 20.sp,
                            color = LightGrey
                        )
                        Row(
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .fillMaxHeight(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The order of modifiers sets the sizes. A width of 50dp minus 5dp
                            // outer padding on each side leaves a 40dp tap area, and the inner 5dp
                            // padding leaves 30dp for the digit. clip comes before clickable, so
                            // the click ripple keeps the rounded corners.
                            Text(
                                "1",
                                modifier = Modifier
                                    .width(50.dp)
                                    .padding(horizontal = 5.dp)
                                    .clip(RoundedCornerShape(10.dp))
                                    .clickable(onClick = {
                                        onHapticFeedback()
                                        onRandomNumber(1)
                                    })
                                    .shadow(3.dp)
                                    .background(color = DarkGrey)
                                    .padding(horizontal = 5.dp),
                                fontSize = 23.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = Roboto,
                                color = LightBlue,
                                textAlign = TextAlign.Center,
                            )
                            // Same layout as the "1" button, but it passes a count of 10 to
                            // onRandomNumber.
                            Text(
                                "10",
                                modifier = Modifier
                                    .width(50.dp)
                                    .padding(horizontal = 5.dp)
                                    .clip(RoundedCornerShape(10.dp))
                                    .clickable(onClick = {
                                        onHapticFeedback()
                                        onRandomNumber(10)
                                    })
                                    .shadow(3.dp)
                                    .background(color = DarkGrey)
                                    .padding(horizontal = 5.dp),
                                fontSize = 23.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = Roboto,
                                color = LightBlue,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
                // Leaves a 6dp gap between the Random box and the input field.
                Spacer(modifier = Modifier.width(6.dp))
                Box(
                    modifier = Modifier.shadow(5.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Only the text and background colors are overridden; every other color keeps
                    // the Material default.
                    val colors = TextFieldDefaults.textFieldColors(
                        textColor = Color.White,
                        backgroundColor = Grey,
                    )
                    // onValueChange stores every edit without filtering. KeyboardType.Number only
                    // chooses the keyboard layout, so any text the keyboard produces can reach
                    // inputStr and then onInsert as a String. The clickable modifier only triggers
                    // haptic feedback.
                    TextField(
                        value = inputStr.value,
                        onValueChange = { inputStr.value = it },
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = Grey)
                            .padding(top = 10.dp)
                            .background(color = Grey)
                            .clickable(onClick = { onHapticFeedback() }),
                        label = ComposableSingletonsComposableTopBarKt.inputLabel,
                        placeholder = ComposableSingletonsComposableTopBarKt.inputPlaceholder,
                        singleLine = true,
                        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                        keyboardActions = KeyboardActions(
                            onDone = ComposableTopBarSubmitAction(focusManager, onInsert, onHapticFeedback, inputStr)
                        ),
                        colors = colors
                    )
                }
            }
            // FlowRow moves children onto a new line when they run out of horizontal space, so the
            // controls wrap on narrow screens.
            FlowRow(
                modifier = Modifier
            ) {
                // maxWidth.value is the width in dp as a Float, for example 360f for a 360dp-wide
                // bar. The trailing () calls the function TopBarIconsContent returns right away,
                // inside the FlowRow's content.
                TopBarIconsContent(
                    this@BoxWithConstraints.maxWidth.value,
                    onSpacingChange,
                    onHapticFeedback,
                    onWeightChange,
                    themes,
                    expandedColor,
                    expandedBalance,
                    selectedIndexColor,
                    onThemeChange,
                    balanceTypes,
                    selectedIndexBalance,
                    onBalanceChange,
                )()
            }
        }
    }
}
