/*
 * Holds one shared snackbar layout that shows an error heading above the message text.
 * ComposableSnackbar passes it to its SnackbarHost, so every message shown through that host state
 * uses this layout.
 */
package com.company.avlvisualizer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.company.avlvisualizer.ui.theme.LightGrey
import com.company.avlvisualizer.ui.theme.Red
import com.company.avlvisualizer.ui.theme.Roboto

object ComposableSingletonsComposableSnackbarKt {
    /**
     * Only content is passed to Snackbar, so any action label in the data is never drawn.
     * Dismissal comes from the host's own timeout or from code holding the data.
     */
    internal val errorSnackbar: (@Composable (SnackbarData) -> Unit) =
        { data: SnackbarData ->
            Snackbar(modifier = Modifier.fillMaxWidth(),content = {
                Column(Modifier.fillMaxWidth().padding(10.dp),Arrangement.Top,Alignment.Start) {
                    // The heading is always the literal "Error", whatever the message is, so this
                    // layout suits only failure messages.
                    Text(text = "Error", color = Red, fontSize = 25.sp,fontFamily = Roboto,textAlign = TextAlign.Left)
                    // The message is the text given to showSnackbar on the host state. It is shown
                    // in full, with no length cap or truncation.
                    Text(text =data.message,color = LightGrey, fontSize = 20.sp,fontFamily = Roboto,fontWeight = FontWeight.Light,textAlign = TextAlign.Left)
                }
            })
        }
}
