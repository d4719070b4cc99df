/*
 * Builds the visualizer's single screen: a top bar that edits, fills, restyles and rebalances a
 * tree, a canvas that draws it, and a bottom bar that clears it or deletes the selected node. The
 * tree object lives in Compose state. Because inserts and removals change it in place, each
 * handler that changes the tree reassigns nodeComposableDataList from tree.returnComposableData(),
 * and that snapshot is what the canvas and bottom bar read. Balance changes either flip the tree's
 * AVL flag or replace the tree with a converted one. Errors and limits are reported through the
 * scaffold's snackbar host, shown by a snackbar placed inside the drawing area.
 */
package com.company.avlvisualizer

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Vibrator
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp
import com.company.avlvisualizer.domain.BinaryNodeTree
import com.company.avlvisualizer.domain.BinaryTree
import com.company.avlvisualizer.domain.BinaryTreeBalanceType
import com.company.avlvisualizer.domain.ComposableTreeStyle
import com.company.avlvisualizer.domain.HeapTree
import com.company.avlvisualizer.domain.NodeComposableData
import com.company.avlvisualizer.ui.theme.AVLVisualizerTheme
import com.company.avlvisualizer.ui.theme.Grey
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * Hosts all of the app's UI in one Compose content tree; the activity itself keeps no fields.
 */
class MainActivity : ComponentActivity() {

    /**
     * Opts in to the experimental Compose UI and unit APIs that the composables called below rely
     * on.
     */
    @ExperimentalComposeUiApi
    @ExperimentalUnitApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val context = LocalContext.current
            // These players are handed to vibrate() as feedback sounds: selectMp for node
            // selection, reset and delete, clickMp for top bar actions. They are made once and
            // released when the content goes with the activity.
            val selectMp = remember { MediaPlayer.create(this, R.raw.node_select) }
            val clickMp = remember { MediaPlayer.create(this, R.raw.click_sound) }
            DisposableEffect(Unit) { onDispose { selectMp.release(); clickMp.release() } }
            // Looked up on every recomposition and passed with a player to vibrate() for haptic
            // and sound feedback.
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // Kept outside the theme so it survives theme recompositions; reassignment triggers
            // recomposition, but in-place insert or remove calls do not, which is why the list
            // below is refreshed by hand.
            var tree: BinaryTree by remember { mutableStateOf(BinaryNodeTree()) }
            AVLVisualizerTheme {
                var balanceType by remember { mutableStateOf(BinaryTreeBalanceType.UNBALANCED) }
                var treeStyle by remember { mutableStateOf(ComposableTreeStyle()) }
                // Selection index, where -1 means nothing is selected; it is reset to -1 after a
                // delete or a clear.
                var selectedIndex by remember { mutableStateOf(-1) }
                // True only while the chosen theme supplies an image, that is, when its imageId is
                // not -1.
                var drawPicture by remember { mutableStateOf(false) }
                // Snapshot of the tree's drawable data; it must be recomputed after every tree
                // change or the screen shows stale nodes.
                var nodeComposableDataList: List<NodeComposableData> by remember { mutableStateOf(tree.returnComposableData()) }
                val scaffoldState = rememberScaffoldState()
                val coroutineScope = rememberCoroutineScope()

                Scaffold(
                    snackbarHost = {
                        scaffoldState.snackbarHostState
                    },
                    scaffoldState = scaffoldState,
                    topBar = {
                        ComposableTopBar(
                            onSpacingChange = { sign ->
                                if (treeStyle.ySpacing <= 10f && sign < 0) {
                                    // Snackbars suspend, so they are shown from the remembered
                                    // scope rather than inside the click handler.
                                    coroutineScope.launch {
                                        scaffoldState.snackbarHostState.showSnackbar("Cannot decrease spacing further.")
                                    }
                                } else {
                                    // Steps by the sign plus 10% of the current spacing: from 50,
                                    // an increase gives 56 and a decrease gives 44. A decrease is
                                    // refused only at or below 10, so from 11 a decrease still
                                    // lands at 8.9.
                                    treeStyle.ySpacing += sign + (if (sign < 0) -1 else 1) * (treeStyle.ySpacing * 0.1f)
                                }
                            },
                            onWeightChange = { sign ->
                                if (treeStyle.nodeSize <= 80f && sign < 0) {
                                    // Node width cannot shrink at or below 80.
                                    coroutineScope.launch {
                                        scaffoldState.snackbarHostState.showSnackbar("Cannot decrease width further.")
                                    }
                                } else {
                                    // Scales node size and line width by the same 20% factor: a
                                    // size of 100 becomes 120 or 80, and at 80 further decreases
                                    // are refused.
                                    treeStyle.nodeSize += (if (sign < 0) -1 else 1) * (treeStyle.nodeSize * 0.2f)
                                    treeStyle.lineWidth += (if (sign < 0) -1 else 1) * (treeStyle.lineWidth * 0.2f)
                                }
                            },
                            onBalanceChange = { newBalanceType ->
                                if (balanceType != newBalanceType) {
                                    // Runs only on a real change of type, so picking the current
                                    // type again leaves the tree untouched.
                                    balanceType = newBalanceType
                                    when (balanceType) {
                                        BinaryTreeBalanceType.UNBALANCED -> {
                                            // A node tree only switches its AVL flag off in place;
                                            // any other tree is cast to HeapTree and converted, so
                                            // the tree is assumed to be one of those two classes.
                                            if (tree is BinaryNodeTree) {
                                                (tree as BinaryNodeTree).setAVL(false)
                                            } else {
                                                tree = (tree as HeapTree).asUnbalancedTree()
                                            }
                                        }
                                        BinaryTreeBalanceType.AVL_TREE -> {
                                            // The AVL flag is set first so the balanced tree is
                                            // built from a tree already marked AVL.
                                            if (tree is BinaryNodeTree) {
                                                (tree as BinaryNodeTree).setAVL(true)
                                            }
                                            tree = tree.asBalancedTree()
                                        }
                                        BinaryTreeBalanceType.MIN_HEAP -> {
                                            // true asks heapify for a min-heap and false, below,
                                            // for a max-heap; the result replaces the tree.
                                            tree = tree.heapify(true)
                                        }
                                        BinaryTreeBalanceType.MAX_HEAP -> {
                                            tree = tree.heapify(false)
                                        }
                                    }

                                    // Reassignment of tree alone leaves the drawn list unchanged,
                                    // so it is rebuilt here.
                                    nodeComposableDataList = tree.returnComposableData()
                                }
                            },
                            onThemeChange = { newTheme ->
                                treeStyle.theme = newTheme
                                drawPicture = treeStyle.theme.imageId != -1
                            },
                            onRandomNumber = { numNodes ->
                                if (tree.size > 512) {
                                    // The message appears once per request when the tree already
                                    // exceeds 512 nodes; no node is added in that case.
                                    coroutineScope.launch {
                                        scaffoldState.snackbarHostState.showSnackbar("Maximum tree size reached")
                                    }
                                }
                                repeat(numNodes) {
                                    // The cap is checked before each insert, so the tree holds at
                                    // most 513 nodes, which leaves unused values among the 999
                                    // that nextInt can draw from.
                                    if (tree.size <= 512) {
                                        var newNodeValue: Int
                                        do {
                                            // The upper bound is exclusive, so values run from 0
                                            // to 998; drawing repeats until a value is not in the
                                            // tree.
                                            newNodeValue = Random.nextInt(0, 999)
                                        } while (tree.contains(newNodeValue))
                                        tree.insert(newNodeValue)
                                    }
                                }
                                nodeComposableDataList = tree.returnComposableData()
                            },
                            onInsert = { input ->
                                try {
                                    // Non-numeric text throws NumberFormatException, which is
                                    // caught first because it is also an Exception.
                                    val intInput = input.toInt()
                                    // Duplicates are rejected with a message that the snackbar
                                    // shows as it is.
                                    if (tree.contains(intInput)) throw Exception("$intInput is already present in this Tree")
                                    // The exception has no message here, so the catch below falls
                                    // back to the range text.
                                    if (intInput < 0 || intInput > 999) throw Exception()
                                    tree.insert(intInput)
                                    nodeComposableDataList = tree.returnComposableData()
                                }
                                catch (e: NumberFormatException) {
                                    coroutineScope.launch {
                                        scaffoldState.snackbarHostState.showSnackbar("Input must be an integer in the range of 0 to 999")
                                    }
                                }
                                catch (e: Exception) {
                                    coroutineScope.launch {
                                        scaffoldState.snackbarHostState.showSnackbar(e.message ?: "Input must be an integer in the range of 0 to 999")
                                    }
                                }
                            },
                            onHapticFeedback = {
                                vibrate(vibrator, clickMp)
                            }
                        )
                    },
                    bottomBar = {
                        if (nodeComposableDataList.isNotEmpty()) {
                            // Shown only while the tree has nodes, matching the 55 dp bottom
                            // padding of the drawing area.
                            ComposableBottomBar(
                                selectedIndex = selectedIndex,
                                onDeselect = {
                                    selectedIndex = -1
                                    vibrate(vibrator, selectMp)
                                    val setAVL =
                                        balanceType == BinaryTreeBalanceType.AVL_TREE || balanceType == BinaryTreeBalanceType.MIN_HEAP
                                    tree = if (tree is BinaryNodeTree) {
                                        // Clearing builds an empty tree of the same class. setAVL
                                        // is true for AVL_TREE and MIN_HEAP and is handed to
                                        // whichever constructor matches.
                                        BinaryNodeTree(setAVL)
                                    } else {
                                        HeapTree(setAVL)
                                    }
                                    // Reset the style but keep the chosen theme
                                    val theme = treeStyle.theme
                                    treeStyle = ComposableTreeStyle()
                                    treeStyle.theme = theme
                                    nodeComposableDataList = tree.returnComposableData()
                                },
                                onDelete = {
                                    vibrate(vibrator, selectMp)
                                    tree.remove(selectedIndex)
                                    selectedIndex = -1
                                    nodeComposableDataList = tree.returnComposableData()
                                }
                            )
                        }
                    },
                ) {
                    // Receives the scaffold's content slot; its constraints scope is passed on to
                    // the empty tree placeholder.
                    BoxWithConstraints(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Grey)
                            .padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 0.dp,
                                //If the tree is empty there is no bottom bar
                                bottom = if (nodeComposableDataList.isEmpty()) 0.dp
                                //Leave room for the bottom bar shown while the tree has nodes
                                else 55.dp
                            )
                    ) {
                        //Draw the tree if it has nodes, otherwise the empty tree placeholder
                        if (nodeComposableDataList.isNotEmpty()) {
                            ComposableTree(
                                data = nodeComposableDataList,
                                drawPicture = drawPicture,
                                style = treeStyle,
                                onNodeSelect = { newSelectedIndex ->
                                    if (newSelectedIndex != null) {
                                        // A sound plays only when a node is picked; a null from
                                        // the tree means the selection was cleared and is stored
                                        // as -1.
                                        vibrate(
                                            vibrator,
                                            selectMp
                                        )
                                    }
                                    selectedIndex = newSelectedIndex ?: -1
                                }
                            )
                        } else {
                            // Receives the BoxWithConstraints scope so it can lay itself out
                            // within the available size.
                            ComposableEmptyTree(this)
                        }
                        // Pinned to the bottom centre of the drawing area, 5 dp up, so it sits
                        // just above the bottom bar's reserved space.
                        ComposableSnackbar(
                            snackbarHostState = scaffoldState.snackbarHostState,
                            modifier =  Modifier
                                .align(Alignment.BottomCenter)
                                .padding(
                                    start = 0.dp,
                                    top = 0.dp,
                                    end = 0.dp,
                                    bottom = 5.dp
                                )
                        )
                    }
                }
            }
        }
    }
}
